/*
 * Robolectric tests of the group member picker in its invite, kick-out and create modes. The first
 * test makes a group with GroupSettingActivityTest.createGroup, adds and then removes a friend
 * from the settings screen, and checks the server's members array after each picker finishes. The
 * second test starts the picker from a friend's profile and checks the group and chat it opens.
 * pickTheOnlyRow drives one picker through a single checked row, and awaitRows waits for a list's
 * item count; awaitRows is package-visible.
 */
package com.dravenix.lookface.ui.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** The group's owner adds a liked friend from the settings' "+" and removes them again with its "-". */
    @Test
    public void theOwnerAddsAndRemovesAMember() {
        long groupId = GroupSettingActivityTest.createGroup("Friday films");
        ActivityNavigator.openGroupSetting(RuntimeEnvironment.getApplication(), groupId, true);
        ActivityController<GroupSettingActivity> setting = Robolectric.buildActivity(GroupSettingActivity.class, TestSession.nextScreen()).setup();
        // the owner's row: the one member, "+" and "-"
        RecyclerView members = awaitRows(setting.get(), R.id.act_group_members_rv, 3);

        // Members come first, then "+" and then "-": with one member "+" is row 1, and with two
        // members "-" is row 3, as used below.
        members.getChildAt(1).findViewById(R.id.item_add_user).performClick();
        GroupMemberActivity invite = pickTheOnlyRow(GroupMemberActivity.TYPE_INVITE, "Chen");
        // The test waits for the picker to finish before it reads the server's members.
        TestServer.waitFor(invite::isFinishing);
        assertEquals("[10001,10002]", GroupSettingActivityTest.group(session.server, groupId).get("members").toString());

        // back on the settings screen, which reloads the group on resume: two members, "+" and "-"
        setting.pause().resume();
        members = awaitRows(setting.get(), R.id.act_group_members_rv, 4);
        members.getChildAt(3).findViewById(R.id.item_add_user).performClick();
        GroupMemberActivity kick = pickTheOnlyRow(GroupMemberActivity.TYPE_KICK_OUT, "Chen");
        TestServer.waitFor(kick::isFinishing);
        assertEquals("[10001]", GroupSettingActivityTest.group(session.server, groupId).get("members").toString());
    }

    /** A friend's chat settings: "+" opens the picker with that friend checked; creating the group opens its chat. */
    @Test
    public void aGroupWithTheFriendOfAChat() {
        ActivityNavigator.openFriendProfile(RuntimeEnvironment.getApplication(), 10002, "Chen", "", 1);
        FriendProfileActivity friend = Robolectric.buildActivity(FriendProfileActivity.class, TestSession.nextScreen()).setup().get();
        friend.findViewById(R.id.act_person_profile_add_iv).performClick();
        Intent intent = TestSession.nextScreen();
        // The profile's add icon starts the picker with the "type" extra set to TYPE_CREATE.
        assertEquals(GroupMemberActivity.TYPE_CREATE, intent.getStringExtra("type"));
        GroupMemberActivity picker = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
        awaitRows(picker, R.id.act_group_member_select_rv, 1);
        // The friend arrives already checked, so the button shows the count 1 before any tap.
        assertEquals(picker.getString(R.string.create_group_success, "1"), picker.getRightTv().getText().toString());
        picker.getRightTv().performClick();

        Intent[] chat = new Intent[1];
        TestServer.waitFor(() -> (chat[0] = TestSession.nextScreen()) != null);
        assertEquals(IMChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The group is looked up by the chat intent's send_to_id, the only place this test learns
        // the new group's id.
        JsonObject group = GroupSettingActivityTest.group(session.server, chat[0].getLongExtra("send_to_id", 0));
        assertEquals("Lin、Chen", group.get("groupName").getAsString());
        assertEquals("[10001,10002]", group.get("members").toString());
    }

    /** Builds the picker the settings screen started, checks its only row (the owner is never listed) and submits. */
    private static GroupMemberActivity pickTheOnlyRow(String type, String nickname) {
        Intent intent = TestSession.nextScreen();
        assertEquals(type, intent.getStringExtra("type"));
        GroupMemberActivity picker = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
        // the list its binding (GroupMemberActivity_ViewBinding) holds
        RecyclerView rows = awaitRows(picker, R.id.act_group_member_select_rv, 1);
        assertEquals(nickname, ((TextView) rows.getChildAt(0).findViewById(R.id.item_select_group_tv)).getText().toString());
        // The right button stays disabled until the row is checked, and is enabled right after
        // that click.
        assertEquals(false, picker.getRightTv().isEnabled());
        rows.getChildAt(0).findViewById(R.id.item_select_group_member_ll).performClick();
        assertEquals(true, picker.getRightTv().isEnabled());
        picker.getRightTv().performClick();
        return picker;
    }

    /**
     * Polls until the list under listId has exactly the given number of adapter items, laying it
     * out on each poll, then lays it out once more so the returned list's child views match the
     * loaded items.
     */
    static RecyclerView awaitRows(Activity activity, int listId, int rows) {
        TestServer.waitFor(() -> Lists.laidOut(activity.getWindow().getDecorView(), listId).getAdapter().getItemCount() == rows);
        return Lists.laidOut(activity.getWindow().getDecorView(), listId);
    }
}
