package com.dravenix.lookface.ui.room.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.chat.stream.StreamRoomFragment;
import com.dravenix.lookface.ui.room.chat.weiguan.AudienceFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    private RoomServer stand;

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    private ChatRoomActivity enter(String mobile, String roomNum) throws Exception {
        stand = new RoomServer().signIn(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityNavigator.checkLivePermissionDetail(RuntimeEnvironment.getApplication(), roomNum, "");
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RoomServer.next(LivePermissionCheckActivity.class);
        return RoomServer.next(ChatRoomActivity.class);
    }

    private static Fragment content(ChatRoomActivity room) {
        return room.getSupportFragmentManager().findFragmentById(R.id.act_chat_room_fl);
    }

    @Test
    public void theHostStreamsAndLeavingClosesTheRoom() throws Exception {
        ChatRoomActivity room = enter("13800000001", "702");
        TestServer.waitFor(() -> content(room) instanceof StreamRoomFragment);
        assertEquals("Chat about The River Road", room.mRoomName.getText().toString());

        room.findViewById(R.id.layout_room_control_close_iv).performClick();
        TestServer.waitFor(() -> room.isFinishing()
                && stand.server.store().find(stand.server.store().list("rooms", "rooms"), "roomNum", "702").get("status").getAsInt() == 2);
    }

    @Test
    public void theAudienceWatchesAndLeavesWhenTheRoomCloses() throws Exception {
        ChatRoomActivity room = enter("13800000003", "702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);
        RoomServer.Member host = stand.member(10001, "702");

        // a chat line reaches the other members of the room
        room.findViewById(R.id.layout_room_control_review_et).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputDialog input = (InputDialog) room.getSupportFragmentManager().findFragmentByTag("InputDialog");
        input.mInput.setText("Hello from the audience");
        input.mSend.performClick();
        TestServer.waitFor(() -> host.last("content", "Hello from the audience") != null);
        assertEquals("10003", host.last("content", "Hello from the audience").optString("userId"));

        // the host leaves: the room closes for everyone in it
        host.send("leave", new JSONObject().put("roomNum", "702"));
        TestServer.waitFor(room::isFinishing);
        assertEquals(2, stand.server.store().find(stand.server.store().list("rooms", "rooms"), "roomNum", "702").get("status").getAsInt());
    }
}
