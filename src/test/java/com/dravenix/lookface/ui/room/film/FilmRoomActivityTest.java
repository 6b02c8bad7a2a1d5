/*
 * Tests the film room as the third test account after granting camera, microphone and storage
 * permissions. Each test opens room 701 through ActivityNavigator.checkLivePermission and waits
 * for the check screen to hand over to FilmRoomActivity. It then drives the room: switching
 * channel through the channel dialog and its confirm dialog, sharing, sending an emoticon another
 * member receives, tracking remote cameras in videoLayouts and the room layout, and closing the
 * network error dialog. Remote members are separate RtcEngine instances that join with the room's
 * number as channel and push a frame each.
 */
package com.dravenix.lookface.ui.room.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareDialog;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.chat.LivePermissionCheckActivity;
import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilmRoomActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        // The account signed in here is the one the emoticon test expects as userId 10003.
        stand = new RoomServer().signIn("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void filmRoomPlaysItsChannelSwitchesChannelAndShares() throws Exception {
        ActivityNavigator.checkLivePermission(RuntimeEnvironment.getApplication(), "701", "-1");
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LivePermissionCheckActivity check = RoomServer.next(LivePermissionCheckActivity.class);
        // The check screen finishes itself once it has opened the film room.
        assertTrue(check.isFinishing());
        FilmRoomActivity room = RoomServer.next(FilmRoomActivity.class);
        TestServer.waitFor(() -> room.mVideoView.isPlaying());
        // The play URL is the server's base URL plus the first channel's stream path.
        assertEquals(stand.server.url() + "/live/channel801.m3u8", room.roomInfo.playUrl);

        // switch to the other channel: the room moves to it and plays its stream
        room.findViewById(R.id.act_room_change_iv).performClick();
        // The order of the && matters: rows(room) reads channelDialog's view, so it is reached
        // only once the dialog and its view exist; the list is expected to hold three channels.
        TestServer.waitFor(() -> room.channelDialog != null && room.channelDialog.getView() != null
                && rows(room).getAdapter().getItemCount() == 3);
        RecyclerView rows = rows(room);
        // Measuring and laying out create the view holders that findViewHolderForAdapterPosition
        // needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a row opens a confirm dialog; the room moves only after its positive button.
        room.changeChannelDialog.findViewById(R.id.dialog_common_positive_tv).performClick();
        TestServer.waitFor(() -> room.roomInfo.playUrl.endsWith("/live/channel802.m3u8"));
        // The room info now points at channel 802, and the title shows that channel's name.
        assertEquals(802, room.roomInfo.channelId);
        assertEquals(room.roomInfo.channelName, room.mTitleTv.getText().toString());
        TestServer.waitFor(() -> room.mVideoView.isPlaying());

        // share: the room's share content in the share dialog (the room drops taps within 500 ms of the last)
        Thread.sleep(600);
        room.findViewById(R.id.act_room_invite_iv).performClick();
        // The share dialog is a fragment, so it is looked for among the activity's fragments.
        TestServer.waitFor(() -> shown(room, ShareDialog.class));
    }

    @Test
    public void anEmoticonSentInTheFilmRoomReachesTheOtherMembers() throws Exception {
        // The owner, 10002, joins 701 before the room opens so it is present to receive what the
        // room sends.
        RoomServer.Member owner = stand.member(10002, "701");
        ActivityNavigator.checkLivePermission(RuntimeEnvironment.getApplication(), "701", "-1");
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RoomServer.next(LivePermissionCheckActivity.class);
        FilmRoomActivity room = RoomServer.next(FilmRoomActivity.class);
        TestServer.waitFor(() -> room.roomInfo != null);

        room.findViewById(R.id.act_room_emotion_iv).performClick();
        RoomServer.sendFirstEmoticon(room);
        // The owner's latest message with cmdCode 5001 carries the sender's id in cmdParams, which
        // must be the signed-in user 10003.
        TestServer.waitFor(() -> owner.last("cmdCode", 5001) != null);
        assertEquals(10003, owner.last("cmdCode", 5001).getJSONObject("cmdParams").getLong("userId"));
    }

    @Test
    public void aMemberOnCameraShowsInTheRoomUntilLeaving() throws Exception {
        ActivityNavigator.checkLivePermission(RuntimeEnvironment.getApplication(), "701", "-1");
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RoomServer.next(LivePermissionCheckActivity.class);
        FilmRoomActivity room = RoomServer.next(FilmRoomActivity.class);
        TestServer.waitFor(() -> room.mVideoView.isPlaying());

        // another member (10002) joins the room's channel on its own engine and sends its camera's first frame
        RtcEngine member = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        // Joins with the room number as channel name and 10002 as uid; the room keys its layouts
        // by that uid as a Long.
        member.joinChannel(null, room.roomInfo.roomNum, null, 10002);
        AgoraVideoFrame frame = new AgoraVideoFrame();
        // Only stride and height are set on the frame before it is pushed.
        frame.stride = 320;
        frame.height = 240;
        member.pushExternalVideoFrame(frame);
        TestServer.waitFor(() -> room.videoLayouts.get(10002L) != null);
        // The member's tile holds a SurfaceView for the remote video as its first child.
        assertTrue(room.videoLayouts.get(10002L).getVideoContainer().getChildAt(0) instanceof SurfaceView);

        member.leaveChannel();
        // Leaving the channel removes the member's entry from videoLayouts.
        TestServer.waitFor(() -> room.videoLayouts.get(10002L) == null);
    }

    @Test
    public void sixMembersOnCameraAtOnceGetNoMoreThanTheLayoutsSixTiles() throws Exception {
        ActivityNavigator.checkLivePermission(RuntimeEnvironment.getApplication(), "701", "-1");
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RoomServer.next(LivePermissionCheckActivity.class);
        FilmRoomActivity room = RoomServer.next(FilmRoomActivity.class);
        TestServer.waitFor(() -> room.mVideoView.isPlaying());

        // six members send their cameras' first frames at once, then the first leaves: its removal queues behind them
        List<RtcEngine> members = new ArrayList<>();
        // Uids 10011 to 10016 inclusive give six members.
        for (int uid = 10011; uid <= 10016; uid++) {
            RtcEngine member = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
            });
            member.joinChannel(null, room.roomInfo.roomNum, null, uid);
            AgoraVideoFrame frame = new AgoraVideoFrame();
            frame.stride = 320;
            frame.height = 240;
            member.pushExternalVideoFrame(frame);
            members.add(member);
        }
        // Waits for the last member's tile before the first one leaves.
        TestServer.waitFor(() -> room.videoLayouts.get(10016L) != null);
        // Keeps the first member's tile view to check its tag after removal.
        View first = room.videoLayouts.get(10011L);
        members.get(0).leaveChannel();
        // the tiles enter and leave one by one, each move run to its end: never more than six, and the first's tile goes
        TestServer.waitFor(() -> {
            // Each poll checks the cap of six children, then advances the main looper by 100 ms so
            // queued moves run; polling stops once the first tile's room_holder_id tag is cleared.
            assertTrue(room.mRoomLayout.getChildCount() <= 6);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return first.getTag(R.id.room_holder_id) == null;
        });
        // Cleanup: every engine leaves, the first one included again.
        for (RtcEngine member : members) {
            member.leaveChannel();
        }
    }

    @Test
    public void theNetworkErrorDialogClosesOnItsButton() throws Exception {
        ActivityNavigator.checkLivePermission(RuntimeEnvironment.getApplication(), "701", "-1");
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RoomServer.next(LivePermissionCheckActivity.class);
        FilmRoomActivity room = RoomServer.next(FilmRoomActivity.class);
        TestServer.waitFor(() -> room.roomInfo != null);

        // mobile data drops: the network error dialog shows, and its OK button closes it
        room.onNetworkChanged(ConnectivityStatus.MOBILE_CONNECTED, ConnectivityStatus.OFFLINE);
        // onNetworkChanged was called directly rather than through a real connectivity event, and
        // the dialog is already showing without any looper idling.
        assertTrue(room.networkErrorDialog.isShowing());
        room.networkErrorDialog.findViewById(R.id.dialog_common_single_btn).performClick();
        assertFalse(room.networkErrorDialog.isShowing());
    }

    private static RecyclerView rows(FilmRoomActivity room) {
        // Throws if the dialog or its view is null; callers check both first.
        return room.channelDialog.getView().findViewById(R.id.dialog_room_channel_rv);
    }

    private static boolean shown(FilmRoomActivity room, Class<?> dialog) {
        // True if any fragment attached to the room is an instance of the given class.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f)) {
                return true;
            }
        }
        return false;
    }
}

