/*
 * Follows the in-site invite from a replay: the share button on PlayBackActivity adds a
 * share-platform fragment, its first grid item leads to MyLikesActivity, and picking a liked
 * friend and then tapping the title's right icon sends an invite. The test ends by reading the
 * server's rooms invites list and checking that it holds exactly one invite, to user 10002 for
 * room 703, not secret.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.replay.PlayBackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLikesActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        // A new RoomServer, signed in, for each test; tearDown runs the main looper's pending work
        // before stopping it.
        stand = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void aReplaysInviteToSiteFriendsPicksALikedFriendAndSendsTheRoom() {
        ActivityNavigator.openPlayBack(RuntimeEnvironment.getApplication(), "703");
        // RoomServer.next hands back the PlayBackActivity that openPlayBack started, already
        // built.
        PlayBackActivity replay = RoomServer.next(PlayBackActivity.class);
        View share = replay.findViewById(R.id.act_replay_share_iv);
        // the share content arrives with the room; until then the share button only complains
        TestServer.waitFor(() -> {
            // The click sits inside the wait condition, so it is repeated on each poll until the
            // fragment is present.
            share.performClick();
            return replay.getSupportFragmentManager().findFragmentById(R.id.fragment_share_platform) != null;
        });
        GridView platforms = replay.getSupportFragmentManager().findFragmentById(R.id.fragment_share_platform)
                .getView().findViewById(R.id.gv_share);
        // in-site friends first, then WeChat, QQ and Weibo
        assertEquals(4, platforms.getAdapter().getCount());
        platforms.performItemClick(null, 0, 0);

        MyLikesActivity likes = RoomServer.next(MyLikesActivity.class);
        RecyclerView list = likes.mRecyclerView;
        // A one-element array lets the lambda pass out the row it finds, since a lambda cannot
        // assign to a local variable.
        View[] chen = new View[1];
        TestServer.waitFor(() -> {
            // Lists.laidOut runs on each poll before the scan; only rows that are laid out are
            // children of the RecyclerView, so the friend named Chen is looked for among them.
            Lists.laidOut(likes.findViewById(android.R.id.content), R.id.my_likes_xrv);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.item_user_name_tv);
                if (name != null && "Chen".contentEquals(name.getText())) {
                    chen[0] = list.getChildAt(i);
                }
            }
            return chen[0] != null;
        });
        // Selecting Chen and then the right title icon sends the invite, after which the list
        // screen finishes.
        chen[0].performClick();
        likes.getmRightIv().performClick();
        TestServer.waitFor(likes::isFinishing);
        JsonArray invites = stand.server.store().list("rooms", "invites");
        // Exactly one invite: the selected friend, id 10002, for room 703, with isSecret false.
        assertEquals(1, invites.size());
        JsonObject invite = invites.get(0).getAsJsonObject();
        assertEquals(10002, invite.get("toUserId").getAsLong());
        assertEquals("703", invite.get("roomNum").getAsString());
        assertFalse(invite.get("isSecret").getAsBoolean());
    }
}
