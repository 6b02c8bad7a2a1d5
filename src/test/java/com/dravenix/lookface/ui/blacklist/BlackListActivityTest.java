/*
 * Exercises the blocked-users screen against the server that the session rule starts and signs
 * into. The first test blocks user 10002 through BlackListApi and opens the screen through the
 * navigator. It checks that the row shows the nickname stored for that user, then taps the row's
 * button and waits until both the list and the server's blacklist are empty. The second writes two
 * block pairs straight into the store, taps the second row's unblock, and while that request is
 * pending posts an unblock event for the first user. It expects the list to end empty.
 */
package com.dravenix.lookface.ui.blacklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    @Test
    public void listsTheBlockedUserAndUnblocks() {
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] blocked = new boolean[1];
        new BlackListApi().blockUser(10002, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
                blocked[0] = true;
            }

            @Override
            public void onFailure(NetworkException<MBaseBean> e, String showMsg) {
                // Any failure of the block request is turned into an AssertionError that carries
                // the message meant for display.
                throw new AssertionError(showMsg);
            }
        });
        // The screen is opened only after the server confirms the block, so its first load already
        // includes user 10002.
        TestServer.waitFor(() -> blocked[0]);

        ActivityNavigator.openBlackList(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.act_black_list_rv);
        // The wait checks both the item count and the laid-out child count, so getChildAt(0)
        // returns a row rather than null.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The expected name is read from the server's stored user 10002, not written into the
        // test.
        assertEquals(session.server.store().user(10002).get("nickname").getAsString(),
                ((TextView) row.findViewById(R.id.black_item_name_tv)).getText().toString());

        row.findViewById(R.id.black_item_button_tv).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // An empty blacklist in the store shows the unblock reached the server, not just the
        // adapter.
        assertEquals(0, session.server.store().list("users", "blacklist").size());
    }

    @Test
    public void aRowUnblockedElsewhereWhileAnotherUnblockIsPendingLeavesNoStaleRow() {
        for (long other : new long[]{10002, 10003}) {
            // Each pair puts one user on the block list of user 10001; they go straight into the
            // store instead of through the API.
            JsonObject pair = new JsonObject();
            pair.addProperty("userId", 10001);
            pair.addProperty("blackId", other);
            session.server.store().list("users", "blacklist").add(pair);
        }
        ActivityNavigator.openBlackList(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.act_black_list_rv);
        // Both rows must be present and laid out before the second row's button can be tapped.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // the second row's unblock is pending when the first user is unblocked from their profile page
        list.getChildAt(1).findViewById(R.id.black_item_button_tv).performClick();
        // The event reports user 10002 as no longer blocked, as another screen would post it.
        EventPoster.postBlackChange(10002, false);
        // Zero rows means the event removed 10002's row and the pending request removed 10003's,
        // with neither leaving a stale row.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
