/*
 * Covers the three create-room screens (chat, debate and video) and the picker that leads to the
 * chat one, each checked against the stub server's store. A screen is opened through
 * ActivityNavigator or its intent, filled in, its agreement box checked and the create control
 * tapped. awaitPermissionCheck then waits for a started activity and takes the
 * LivePermissionCheckActivity, whose "room_num" extra lets createdRoom find the stored room. Other
 * tests check the agreement link's URL and that a short name or an unchecked agreement adds no
 * room and starts no activity.
 */
package com.dravenix.lookface.ui.room.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.chat.LivePermissionCheckActivity;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateRoomTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void chatRoomIsCreatedAndOpensThroughThePermissionCheck() {
        ActivityNavigator.startCreateChatRoom(RuntimeEnvironment.getApplication());
        CreateChatRoomActivity activity = RoomServer.next(CreateChatRoomActivity.class);
        activity.mCarNameEt.setText("Late night talk");
        activity.mAgreeCheckBox.setChecked(true);
        activity.findViewById(R.id.create_room_car_create_tv).performClick();

        LivePermissionCheckActivity check = awaitPermissionCheck();
        // The chat room is launched with room_type 3, matching its stored roomType.
        assertEquals(3, check.getIntent().getIntExtra("room_type", 0));
        JsonObject room = createdRoom(check.getIntent().getStringExtra("room_num"));
        assertEquals("Late night talk", room.get("title").getAsString());
        assertEquals(3, room.get("roomType").getAsInt());
        // The create screen closes once the room exists.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePickerOpensTheChatRoomScreenAndClosesOnceTheRoomIsCreated() {
        // nothing in the program starts the picker: it opens by its intent
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), CreateRoomActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The intent above carries FLAG_ACTIVITY_NEW_TASK because Android requires it when an
        // activity is started from the application context rather than an activity.
        CreateRoomActivity picker = RoomServer.next(CreateRoomActivity.class);
        picker.findViewById(R.id.create_room_act_chat_car_ll).performClick();
        CreateChatRoomActivity activity = RoomServer.next(CreateChatRoomActivity.class);
        activity.mCarNameEt.setText("Picked from the list");
        activity.mAgreeCheckBox.setChecked(true);
        activity.findViewById(R.id.create_room_car_create_tv).performClick();

        LivePermissionCheckActivity check = awaitPermissionCheck();
        assertEquals("Picked from the list", createdRoom(check.getIntent().getStringExtra("room_num")).get("title").getAsString());
        // The picker itself finishes, not only the chat screen it opened.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void vsRoomTakesTheRandomTopicAndIsCreatedAsADebate() {
        ActivityNavigator.startCreateVsRoom(RuntimeEnvironment.getApplication());
        CreateVsRoomActivity activity = RoomServer.next(CreateVsRoomActivity.class);
        // Waits for the random topic to load, taking text in the left field as the sign; the topic
        // is then read from the name field.
        TestServer.waitFor(() -> activity.mLeftEditText.length() > 0);
        String topic = activity.mCarNameEditText.getText().toString();
        activity.mAgreeCheckBox.setChecked(true);
        activity.findViewById(R.id.create_room_car_create_tv).performClick();

        LivePermissionCheckActivity check = awaitPermissionCheck();
        JsonObject room = createdRoom(check.getIntent().getStringExtra("room_num"));
        assertEquals(topic, room.get("title").getAsString());
        // A debate room is stored as roomType 2, titled with the loaded topic rather than anything
        // typed.
        assertEquals(2, room.get("roomType").getAsInt());
    }

    @Test
    public void videoRoomIsCreatedOnTheChannelPickedFromTheList() {
        ActivityNavigator.startCreateVideoRoom(RuntimeEnvironment.getApplication());
        CreateVideoRoomActivity activity = RoomServer.next(CreateVideoRoomActivity.class);
        activity.findViewById(R.id.create_room_video_car_name_switch_iv).performClick();
        VideoRoomChannelListActivity list = RoomServer.next(VideoRoomChannelListActivity.class);
        // Channels come from the server; the list's rows exist only once the adapter has items.
        TestServer.waitFor(() -> list.adapter.getItemCount() > 0);
        RecyclerView rows = list.findViewById(R.id.video_car_name_switch_act_list);
        // Measuring and laying out make the RecyclerView create its child views, so getChildAt(0)
        // is the first channel's row.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        // Compared with the first channel in the store, which the list is expected to show in its
        // first row.
        JsonObject channel = stand.server.store().list("channels", "channels").get(0).getAsJsonObject();
        assertEquals(channel.get("channelName").getAsString(), activity.mCarNameTv.getText().toString());

        activity.mAgreeCheckBox.setChecked(true);
        activity.findViewById(R.id.create_room_car_create_tv).performClick();
        LivePermissionCheckActivity check = awaitPermissionCheck();
        // A video room is launched with room_type 1 and keeps the picked channel's id.
        assertEquals(1, check.getIntent().getIntExtra("room_type", 0));
        JsonObject room = createdRoom(check.getIntent().getStringExtra("room_num"));
        assertEquals(channel.get("channelId").getAsLong(), room.get("channelId").getAsLong());
    }

    @Test
    public void agreementOpensInTheWebViewOnTheServer() {
        ActivityNavigator.startCreateChatRoom(RuntimeEnvironment.getApplication());
        CreateChatRoomActivity activity = RoomServer.next(CreateChatRoomActivity.class);
        activity.findViewById(R.id.create_room_car_agree_text_tv).performClick();
        BaseWebviewActivity page = RoomServer.next(BaseWebviewActivity.class);
        // The web view is given the server's base URL with "/agreement" appended.
        assertEquals(stand.server.url() + "/agreement", page.getIntent().getStringExtra(BaseWebviewActivity.EXTRA_URL));
    }

    @Test
    public void aShortNameOrAnUncheckedAgreementCreatesNothing() {
        ActivityNavigator.startCreateChatRoom(RuntimeEnvironment.getApplication());
        CreateChatRoomActivity activity = RoomServer.next(CreateChatRoomActivity.class);
        activity.mAgreeCheckBox.setChecked(true);
        // Unchecking after checking must disable the create button again.
        activity.mAgreeCheckBox.setChecked(false);
        assertFalse(activity.mCreateRoomBtn.isEnabled());
        activity.mAgreeCheckBox.setChecked(true);
        // A two-character name counts as too short, so the tap below creates nothing even with the
        // box checked.
        activity.mCarNameEt.setText("ab");
        activity.mCreateRoomBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts rooms beyond those seeded, which must be zero.
        assertEquals(0, stand.server.store().list("rooms", "rooms").size() - seedRooms());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private int seedRooms() {
        // Builds a separate StubServer only to count the rooms a new store starts with.
        return new stubserver.StubServer().store().list("rooms", "rooms").size();
    }

    private LivePermissionCheckActivity awaitPermissionCheck() {
        // Creation goes through the server, so this waits until an activity has been started
        // before taking the check screen.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return RoomServer.next(LivePermissionCheckActivity.class);
    }

    private JsonObject createdRoom(String roomNum) {
        return stand.server.store().find(stand.server.store().list("rooms", "rooms"), "roomNum", roomNum);
    }
}
