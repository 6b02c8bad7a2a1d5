/*
 * Robolectric tests of group creation for a signed-in user. One test checks a friend in the create
 * screen's list; the other goes to the name screen and names a group without picking anyone. Both
 * submit, wait for the next started screen with awaitScreen, and compare the chat intent with the
 * newest group in the stub server's store. newestGroup takes the created group to be the last one
 * appended to the groups list.
 */
package com.dravenix.lookface.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.im.ImConstants;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** The conversation list's create button: pick a liked friend, create the group, its chat opens. */
    @Test
    public void createsAGroupWithThePickedFriendAndOpensItsChat() {
        ActivityNavigator.openCreateGroup(RuntimeEnvironment.getApplication());
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, TestSession.nextScreen()).setup().get();
        // laidOut is called once to get the list and again after the adapter fills, so row 0
        // exists when getChildAt reads it.
        RecyclerView friends = Lists.laidOut(activity.getWindow().getDecorView(), R.id.act_create_group_select_friend_rv);
        TestServer.waitFor(() -> friends.getAdapter().getItemCount() == 1);
        Lists.laidOut(activity.getWindow().getDecorView(), R.id.act_create_group_select_friend_rv);

        View row = friends.getChildAt(0);
        assertEquals("Chen", ((TextView) row.findViewById(R.id.item_create_group_tv)).getText().toString());
        row.findViewById(R.id.item_create_group_ll).performClick();
        TextView create = activity.getRightTv();
        // With one friend checked, the right button shows the create_group_success string with the
        // count "1".
        assertEquals(activity.getString(R.string.create_group_success, "1"), create.getText().toString());
        create.performClick();

        Intent chat = awaitScreen();
        JsonObject group = newestGroup();
        // The name joins the members' nicknames with "、", creator first, and members is compared
        // as a JSON array string, [10001,10002].
        assertEquals("Lin、Chen", group.get("groupName").getAsString());
        assertEquals("[10001,10002]", group.get("members").toString());
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat type is sent under im_chat_type and the group id under send_to_id; the default
        // of 0 makes a missing extra fail the test.
        assertEquals(ImConstants.ChatType.GroupChat.getValue(), chat.getIntExtra("im_chat_type", 0));
        assertEquals(group.get("groupId").getAsLong(), chat.getLongExtra("send_to_id", 0));
    }

    /** A group from a name alone: the name screen's finish button waits for four characters. */
    @Test
    public void createsAGroupFromANameAlone() {
        ActivityNavigator.openCreateGroup(RuntimeEnvironment.getApplication());
        CreateGroupActivity picker = Robolectric.buildActivity(CreateGroupActivity.class, TestSession.nextScreen()).setup().get();
        // The create row on the picker opens the name screen without any friend checked.
        picker.findViewById(R.id.act_add_create_group_rl).performClick();
        ChangeGroupNameActivity naming = Robolectric.buildActivity(ChangeGroupNameActivity.class, TestSession.nextScreen()).setup().get();

        EditText name = naming.findViewById(R.id.act_nick_name_et);
        name.setText("abc");
        // Three characters ("abc") leave the button disabled, while "Film club" is long enough to
        // enable it.
        assertEquals(false, naming.getRightTv().isEnabled());
        name.setText("Film club");
        naming.getRightTv().performClick();

        Intent chat = awaitScreen();
        JsonObject group = newestGroup();
        assertEquals("Film club", group.get("groupName").getAsString());
        // With no friend picked, the creator 10001 is the only member.
        assertEquals("[10001]", group.get("members").toString());
        assertEquals(group.get("groupId").getAsLong(), chat.getLongExtra("send_to_id", 0));
    }

    /**
     * nextScreen is polled inside waitFor, and the one-element array carries the intent out,
     * because a lambda can only capture effectively final locals.
     */
    private static Intent awaitScreen() {
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = TestSession.nextScreen()) != null);
        return next[0];
    }

    private JsonObject newestGroup() {
        JsonArray groups = session.server.store().list("groups", "groups");
        // Takes the last element; an empty groups list makes get(-1) throw.
        return groups.get(groups.size() - 1).getAsJsonObject();
    }
}
