/*
 * Robolectric tests of the group settings screen as the owner and as a plain member, run against
 * the stub server's groups store. open builds the screen from the intent that ActivityNavigator
 * starts. createGroup makes a group through GroupApi and waits for its id, and group reads a group
 * back from the store; GroupMemberActivityTest also uses these two. The rename and announcement
 * tests end in awaitAnswerUnhandled, which waits until the store holds the change and OkHttp has
 * no running call, then empties the main looper's queue so the response is never handled.
 */
package com.dravenix.lookface.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.im.bean.GroupBean;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {

    /** The film's group of the stand-in's seed (groups.json): owner 10002, member 10001. */
    private static final long FILM_GROUP = 1301;

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** The owner's name row opens the rename screen; digits alone are refused before any request. */
    @Test
    public void theOwnerRenamesTheGroup() {
        long groupId = createGroup("Friday films");
        GroupSettingActivity setting = open(groupId, true);
        // The test waits for the loaded group name before tapping its row.
        TestServer.waitFor(() -> "Friday films".equals(text(setting, R.id.act_group_name_tv)));

        setting.findViewById(R.id.act_group_name_rl).performClick();
        ChangeGroupNameActivity rename = Robolectric.buildActivity(ChangeGroupNameActivity.class, TestSession.nextScreen()).setup().get();
        EditText name = rename.findViewById(R.id.act_nick_name_et);
        // The toast is checked right after the click with no wait, so the refusal must happen on
        // the click itself.
        name.setText("1234");
        rename.getRightTv().performClick();
        assertEquals(rename.getString(R.string.group_name_rule), ShadowToast.getTextOfLatestToast());

        name.setText("Friday_club");
        // Idles the main looper after setText, so work from the text change runs before the click.
        shadowOf(Looper.getMainLooper()).idle();
        rename.getRightTv().performClick();
        // Only the server's copy of the name is checked, because the response is dropped.
        awaitAnswerUnhandled(() -> "Friday_club".equals(group(session.server, groupId).get("groupName").getAsString()));
    }

    /** The owner's announcement row opens the announcement screen, which saves the new text. */
    @Test
    public void theOwnerWritesTheAnnouncement() {
        long groupId = createGroup("Friday films");
        GroupSettingActivity setting = open(groupId, true);
        TestServer.waitFor(() -> "Friday films".equals(text(setting, R.id.act_group_name_tv)));

        setting.findViewById(R.id.act_group_announcement_rl).performClick();
        GroupAnnounceActivity announce = Robolectric.buildActivity(GroupAnnounceActivity.class, TestSession.nextScreen()).setup().get();
        // The save button is disabled while the announcement is empty and enabled once text is
        // entered.
        assertEquals(false, announce.getRightTv().isEnabled());
        ((EditText) announce.findViewById(R.id.act_signature_change_et)).setText("Fridays at eight");
        assertTrue(announce.getRightTv().isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        announce.getRightTv().performClick();
        awaitAnswerUnhandled(() -> "Fridays at eight".equals(group(session.server, groupId).get("groupNotice").getAsString()));
    }

    /** A member of a film's group can't rename it; leaving it and joining again from its page. */
    @Test
    public void aMemberLeavesTheFilmGroupAndJoinsAgain() {
        GroupSettingActivity setting = open(FILM_GROUP, true);
        Button exit = setting.findViewById(R.id.act_dissolve_or_exit);
        // The member's label exit_group on the dissolve-or-exit button shows that the member's
        // view has loaded.
        TestServer.waitFor(() -> setting.getString(R.string.exit_group).equals(exit.getText().toString()));
        // For a member the edit marker is INVISIBLE, and the name row starts no screen, so
        // nextScreen returns null.
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.act_group_can_edit).getVisibility());
        setting.findViewById(R.id.act_group_name_rl).performClick();
        assertNull(TestSession.nextScreen());

        exit.performClick();
        TestServer.waitFor(setting::isFinishing);
        // After the exit, only the owner 10002 is left in members.
        assertEquals("[10002]", group(session.server, FILM_GROUP).get("members").toString());

        // the group's page as a link opens it (not from a chat): the stranger's view offers to join
        GroupSettingActivity page = open(FILM_GROUP, false);
        // The join button becomes VISIBLE once the page has loaded for a non-member.
        Button join = page.findViewById(R.id.act_add_group_btn);
        TestServer.waitFor(() -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        Intent[] chat = new Intent[1];
        TestServer.waitFor(() -> (chat[0] = TestSession.nextScreen()) != null);
        assertEquals(IMChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(FILM_GROUP, chat[0].getLongExtra("send_to_id", 0));
        // Joining appends 10001 after the owner, which gives [10002,10001].
        assertEquals("[10002,10001]", group(session.server, FILM_GROUP).get("members").toString());
    }

    /**
     * fromChat is passed to openGroupSetting; the tests pass false only for the page opened as a
     * link.
     */
    private static GroupSettingActivity open(long groupId, boolean fromChat) {
        ActivityNavigator.openGroupSetting(RuntimeEnvironment.getApplication(), groupId, fromChat);
        return Robolectric.buildActivity(GroupSettingActivity.class, TestSession.nextScreen()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the stand-in holds the change and the app's request is done (its answer then waits on the idled main
     * thread), then drops the answer: handling it writes the change into the IM database (IMManager, greenDAO on
     * SQLite), which no test opens.
     */
    private static void awaitAnswerUnhandled(BooleanSupplier stored) {
        // NetworkManager's private OkHttp client is read by reflection so the loop can watch its
        // dispatcher's running calls.
        OkHttpClient client = ReflectionHelpers.getField(NetworkManager.getInstance(), "mClient");
        // Ten-second wall-clock limit, polled every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        // Both checks are needed: the store can hold the change while the call is still running,
        // and runningCallsCount() > 0 keeps the loop going until OkHttp has finished.
        while (!stored.getAsBoolean() || client.dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Resetting the main looper's queue drops the posted response, so its handler never runs.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    /** A group of the signed-in user, made as the create screen makes it; its id. */
    static long createGroup(String name) {
        // The one-element array lets the listener store the id, and it stays null until onSuccess
        // runs.
        String[] groupId = new String[1];
        new GroupApi().createGroup(name, "", new NetworkManager.NetworkListener<GroupBean>() {
            @Override
            public void onSuccess(GroupBean result, String showMsg) {
                groupId[0] = result.groupId;
            }

            @Override
            public void onFailure(NetworkException<GroupBean> e, String showMsg) {
                // A failure throws an AssertionError carrying the server's message.
                throw new AssertionError(showMsg);
            }
        });
        TestServer.waitFor(() -> groupId[0] != null);
        // GroupBean holds the id as a string, which is parsed here; a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(groupId[0]);
    }

    static JsonObject group(StubServer server, long groupId) {
        // The store's find takes the id as a string, e.g. 1301 becomes "1301".
        return server.store().find(server.store().list("groups", "groups"), "groupId", String.valueOf(groupId));
    }
}
