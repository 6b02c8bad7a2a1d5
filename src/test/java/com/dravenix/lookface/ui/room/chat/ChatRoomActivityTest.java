/*
 * Robolectric tests that open the chat room against a local RoomServer stand and check both what
 * the screen shows and what other members or the stand's store receive. Each test signs a mobile
 * in on a fresh stand, through enter or directly, and then goes through open. It waits until the
 * room's content fragment shows which role the user has. Then it taps views, fills dialogs found
 * by tag and polls with TestServer.waitFor until the expected message, row count or stored record
 * appears. The stand is kept in one field, so tearDown can drain the main looper and stop it after
 * every test.
 */
package com.dravenix.lookface.ui.room.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.gift.GiftAnimationController;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.screenshare.ScreenCapture;
import com.dravenix.lookface.screenshare.ScreenRecorder2;
import com.dravenix.lookface.screenshare.view.RecordShareDialog;
import com.dravenix.lookface.screenshare.view.ScreenShotShareDialog;
import com.dravenix.lookface.screenshare.view.ShareBoardDialog;
import com.dravenix.lookface.ui.room.chat.fragment.ChatRoomFragment;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.chat.stream.StreamRoomFragment;
import com.dravenix.lookface.ui.room.chat.weiguan.AudienceFragment;
import com.dravenix.lookface.view.room.RoomInfoGiftDialog;
import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    /**
     * Set by enter or by the test itself before the room opens; helpers and assertions read its
     * store and call its endpoints as a given user id.
     */
    private RoomServer stand;

    @After
    public void tearDown() throws Exception {
        // Runs the tasks still queued on the main looper first, so work the test left posted runs
        // while the stand still answers.
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    /**
     * The mobile decides the role: in these tests 13800000001 acts as host 10001, and 13800000002
     * and 13800000003 act as members 10002 and 10003.
     */
    private ChatRoomActivity enter(String mobile, String roomNum) throws Exception {
        stand = new RoomServer().signIn(mobile);
        return open(roomNum);
    }

    private ChatRoomActivity open(String roomNum) {
        // The three permissions are granted before the check starts, so the permission check can
        // go straight on to the room instead of waiting on a request answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityNavigator.checkLivePermissionDetail(RuntimeEnvironment.getApplication(), roomNum, "");
        // The navigator starts the check asynchronously, so the test waits until some activity
        // start is queued before building it.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The check activity has to be created first; the room is started from it, and
        // RoomServer.next is then asked for the ChatRoomActivity that follows.
        RoomServer.next(LivePermissionCheckActivity.class);
        return RoomServer.next(ChatRoomActivity.class);
    }

    private static Fragment content(ChatRoomActivity room) {
        // The container's fragment tells the role apart: StreamRoomFragment for the host,
        // AudienceFragment for a watching member, ChatRoomFragment for a member on the mic.
        return room.getSupportFragmentManager().findFragmentById(R.id.act_chat_room_fl);
    }

    @Test
    public void theHostStreamsAndLeavingClosesTheRoom() throws Exception {
        ChatRoomActivity room = enter("13800000001", "702");
        TestServer.waitFor(() -> content(room) instanceof StreamRoomFragment);
        assertEquals("Chat about The River Road", room.mRoomName.getText().toString());

        room.findViewById(R.id.layout_room_control_close_iv).performClick();
        // Both conditions must hold: the activity finishes, and the stand's rooms list records
        // status 2 for room 702.
        TestServer.waitFor(() -> room.isFinishing()
                && stand.server.store().find(stand.server.store().list("rooms", "rooms"), "roomNum", "702").get("status").getAsInt() == 2);
    }

    @Test
    public void theHostsEmoticonAndNoticeReachTheRoom() throws Exception {
        ChatRoomActivity room = enter("13800000001", "702");
        TestServer.waitFor(() -> content(room) instanceof StreamRoomFragment);
        // A second client in room 702 as user 10003; its last(key, value) returns the newest
        // received message with that field, or null.
        RoomServer.Member audience = stand.member(10003, "702");

        room.findViewById(R.id.layout_room_control_emotion_iv).performClick();
        RoomServer.sendFirstEmoticon(room);
        // Polls until the audience client has a cmdCode 5001 message; its cmdParams must name the
        // host 10001 as sender.
        TestServer.waitFor(() -> audience.last("cmdCode", 5001) != null);
        assertEquals(10001, audience.last("cmdCode", 5001).getJSONObject("cmdParams").getLong("userId"));

        // the host's notice, written from the more panel, reaches the room too (the room drops taps within 500 ms)
        Thread.sleep(600);
        room.findViewById(R.id.layout_room_control_more_iv).performClick();
        // Idling lets the dialog transaction run; the second sleep again clears the room's 500 ms
        // tap window before the dialog's own row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        // Scans every fragment and keeps the last ChatRoomMoreDialog, since the panel is not
        // looked up by tag here.
        ChatRoomMoreDialog more = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomMoreDialog) {
                more = (ChatRoomMoreDialog) f;
            }
        }
        more.getView().findViewById(R.id.chat_more_dlg_publish_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The notice row shows its input dialog under the tag NoticeInputDialog; typing into
        // mInput and tapping mSend sends the notice.
        NoticeInputDialog notice = (NoticeInputDialog) room.getSupportFragmentManager().findFragmentByTag("NoticeInputDialog");
        notice.mInput.setText("Mic opens at nine");
        notice.mSend.performClick();
        // The notice arrives as a cmdCode 4008 message whose cmdParams carry the typed text as
        // content.
        TestServer.waitFor(() -> audience.last("cmdCode", 4008) != null);
        assertEquals("Mic opens at nine", audience.last("cmdCode", 4008).getJSONObject("cmdParams").getString("content"));
    }

    @Test
    public void aMemberAsksForTheMicTheHostAcceptsAndPutsHimOn() throws Exception {
        ChatRoomActivity room = enter("13800000003", "702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);

        // the mic lists' "go on the mic" button opens the camera preview with the two sides of the debate
        EventPoster.postGoBeautifyDialog();
        // The posted event is handled on the main looper, so idling shows the ChatBeautifyDialog
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ChatBeautifyDialog preview = (ChatBeautifyDialog) room.getSupportFragmentManager().findFragmentByTag("ChatBeautifyDialog");
        preview.getView().findViewById(R.id.chat_beautify_positive_up_mic).performClick();
        // The tap sends an application; applied polls the host's apply list until user 10003 is in
        // it.
        TestServer.waitFor(() -> applied(10003));

        // The host first audits the application, then moves the member up, both with opt=1, as the
        // host's own client would.
        stand.call(10001, "/room-member/audit?roomNum=702&targetId=10003&opt=1");
        stand.call(10001, "/room-member/upOrDown?roomNum=702&targetId=10003&opt=1");
        // Once the member is on the mic, the room swaps its content to ChatRoomFragment.
        TestServer.waitFor(() -> content(room) instanceof ChatRoomFragment);
        assertEquals(3, UserSession.getInstance().loginSource);
    }

    @Test
    public void theHostAcceptsOneAskingMemberAndRefusesTheOtherFromTheRequestList() throws Exception {
        // the other one asking is a new user (signed up with a new mobile)
        stand = new RoomServer().signIn("13900000017");
        // The new mobile's user id is only known after signing up, so it is read before signing
        // out and signing the host in on the same stand.
        long newcomer = UserSession.getInstance().getUserId();
        TestSignIn.signOut();
        stand.signIn("13800000001");
        ChatRoomActivity room = open("702");
        TestServer.waitFor(() -> content(room) instanceof StreamRoomFragment);
        // Both members apply with viewpointType=1, 10002 first; the assertions below expect row 0
        // to be 10002.
        stand.call(10002, "/room-member/apply?roomNum=702&viewpointType=1");
        stand.call(newcomer, "/room-member/apply?roomNum=702&viewpointType=1");

        // Waits out the room's 500 ms tap window before opening the request list.
        Thread.sleep(600);
        room.findViewById(R.id.layout_room_control_mic_request_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment requests = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("RequestMicListDialog");
        // rows stays -1 until the dialog's view and adapter exist, so this waits for both
        // applications to load.
        TestServer.waitFor(() -> rows(requests.getView(), R.id.handle_mic_request_rv) == 2);
        RecyclerView list = requests.getView().findViewById(R.id.handle_mic_request_rv);
        // A RecyclerView binds view holders only once measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.request_mic_btn_accept).performClick();
        TestServer.waitFor(() -> rows(requests.getView(), R.id.handle_mic_request_rv) == 1);
        // After the accepted row leaves, layout runs again so position 0 is bound to the remaining
        // row.
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.request_mic_btn_reject).performClick();
        // Accepting and refusing both take the user off the apply list.
        TestServer.waitFor(() -> !applied(10002) && !applied(newcomer));
        String waiting = stand.call(10001, "/room-member/waitingList?roomNum=702").getJSONObject("data").getJSONArray("list").toString();
        // The accepted 10002 moves to the waiting list; the refused newcomer is in neither.
        assertTrue(waiting, waiting.contains("\"userId\":10002") && !waiting.contains(String.valueOf(newcomer)));
    }

    @Test
    public void theOnlineListAndTheMicGiftRankingLoad() throws Exception {
        // 10002 has a ticket gift from the host (given before this member comes in: its banner would loop on) and is
        // on the first mic of the debate
        stand = new RoomServer().signIn("13800000003");
        // Gift 902 is given before this member opens the room, so its banner never runs in this
        // room.
        stand.call(10001, "/gift/giveGift?roomNum=702&toUserId=10002&giftId=902");
        ChatRoomActivity room = open("702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);
        // Application, audit and moving up put 10002 on the first mic, which the mic order dialog
        // then lists.
        stand.call(10002, "/room-member/apply?roomNum=702&viewpointType=1");
        stand.call(10001, "/room-member/audit?roomNum=702&targetId=10002&opt=1");
        stand.call(10001, "/room-member/upOrDown?roomNum=702&targetId=10002&opt=1");

        room.mOnlineCount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment online = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("OnlineListDialog");
        // Two rows are expected in the online list once it loads; the dialog is dismissed before
        // the next one opens.
        TestServer.waitFor(() -> rows(online.getView(), R.id.online_list_rv) == 2);
        online.dismiss();

        room.findViewById(R.id.layout_room_control_mic_order_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment mics = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("MicOrderLandDialog");
        ((ViewPager) mics.getView().findViewById(R.id.mic_order_land_view_pager)).setCurrentItem(1);
        // The pager's second page holds the up-mic list, where the one member on the mic should
        // appear.
        TestServer.waitFor(() -> rows(mics.getView(), R.id.up_mic_land_list_rv) == 1);
    }

    @Test
    public void aMemberGivesTheHostAGiftFromTheRoomAndTheOthersGetIt() throws Exception {
        ChatRoomActivity room = enter("13800000002", "702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);
        // Cast once the wait above has proved the content is the audience fragment.
        AudienceFragment audience = (AudienceFragment) content(room);
        // User 10003 watches from a second client, so the test can see the gift reach another
        // member.
        RoomServer.Member other = stand.member(10003, "702");

        // a tap on the host's picture opens the host's card on its gift tab, with the gifts and the 5 tickets left
        Thread.sleep(600);
        audience.getView().findViewById(R.id.id_chat_cover_movie_rl).performClick();
        // The card is a child fragment of the audience fragment; the wait needs the dialog, its
        // view, the gift pager's adapter and a ticket count showing 5.
        TestServer.waitFor(() -> giftCard(audience) != null && giftCard(audience).getView() != null
                && ((ViewPager) giftCard(audience).getView().findViewById(R.id.dialog_gift_panel_viewpager)).getAdapter() != null
                && ((TextView) giftCard(audience).getView().findViewById(R.id.dialog_remain_ticket)).getText().toString().contains("5"));
        View card = giftCard(audience).getView();
        // The gift pager's first child is a grid of gifts.
        GridView gifts = (GridView) ((ViewPager) card.findViewById(R.id.dialog_gift_panel_viewpager)).getChildAt(0);
        // getView builds a fresh item for position 0, and clicking its root selects that gift,
        // which the assertions below show is Popcorn.
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.item_gift_root_ll).performClick();
        // the sender's banner keeps its lamp looping, which Robolectric runs on even once the banner is gone, so the
        // looper would never go idle: the room's banners are cleared as when it closes, and none start
        GiftAnimationController.reset();
        card.findViewById(R.id.dialog_send_gift_btn).performClick();

        // the popcorn is paid from the tickets, the room's other members get it, and the host's count goes up
        TestServer.waitFor(() -> other.last("cmdCode", 3001) != null);
        // The gift broadcast is cmdCode 3001, naming the gift and the host 10001 as receiver.
        JSONObject gift = other.last("cmdCode", 3001).getJSONObject("cmdParams");
        assertEquals("Popcorn", gift.getString("giftName"));
        assertEquals("10001", gift.getString("toUserId"));
        // The sender's tickets drop from the 5 shown to 4 in the stand's user record.
        assertEquals(4, stand.server.store().user(10002).get("ticketNum").getAsInt());
        // The host's gift count on the audience fragment updates asynchronously, so it is polled
        // until it reads 1.
        TestServer.waitFor(() -> "1".contentEquals(((BaseChatRoomFragment) audience).mZhuboGift.getText()));
    }

    @Test
    public void aLineTypedInTheRoomReachesTheOtherMembers() throws Exception {
        ChatRoomActivity room = enter("13800000003", "702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);
        RoomServer.Member other = stand.member(10002, "702");

        // The 600 ms pause clears the room's tap window before the input bar is tapped.
        Thread.sleep(600);
        room.findViewById(R.id.layout_room_control_review_et).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The input bar opens its dialog under the tag InputDialog.
        InputDialog input = (InputDialog) room.getSupportFragmentManager().findFragmentByTag("InputDialog");
        input.mInput.setText("Which side are you on?");
        input.mSend.performClick();
        // The other member's client is searched by content, since the chat line carries no cmdCode
        // here.
        TestServer.waitFor(() -> other.last("content", "Which side are you on?") != null);
        assertEquals("10003", other.last("content", "Which side are you on?").getString("userId"));
    }

    @Test
    public void anotherMembersChatLineCrossesTheDanmakuView() throws Exception {
        ChatRoomActivity room = enter("13800000003", "702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);
        // The host's client is used only to send lines into the room.
        RoomServer.Member host = stand.member(10001, "702");

        // a line to one member is not shown on the room's danmaku; a line to all is
        host.send("chat", new JSONObject().put("userId", "10001").put("toUserId", "10003").put("roomNum", "702")
                .put("userName", "Lin").put("content", "Just for you"));
        host.send("chat", new JSONObject().put("userId", "10001").put("toUserId", "0").put("roomNum", "702")
                .put("userName", "Lin").put("content", "Welcome to the debate"));
        // the line enters a second after it arrives
        TestServer.waitFor(() -> {
            // Each poll moves the main looper's clock 200 ms on, so the one-second delay before a
            // line enters passes within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A fresh canvas each poll keeps its text history to the draws of this one frame.
            Canvas canvas = new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888));
            room.mDanmakuView.draw(canvas);
            ShadowCanvas drawn = shadowOf(canvas);
            // Exactly one text must be drawn, formatted as userName: content; the line sent to one
            // member alone must not appear.
            return drawn.getTextHistoryCount() == 1 && "Lin: Welcome to the debate".equals(drawn.getDrawnTextEvent(0).text);
        });
    }

    private static RoomInfoGiftDialog giftCard(Fragment audience) {
        for (Fragment f : audience.getChildFragmentManager().getFragments()) {
            if (f instanceof RoomInfoGiftDialog) {
                return (RoomInfoGiftDialog) f;
            }
        }
        return null;
    }

    private static int rows(View root, int list) {
        RecyclerView rows = root == null ? null : root.findViewById(list);
        return rows == null || rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    private boolean applied(long userId) {
        try {
            return stand.call(10001, "/room-member/applyList?roomNum=702").getJSONObject("data").getJSONArray("list")
                    .toString().contains("\"userId\":" + userId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theAudienceWatchesAndLeavesWhenTheRoomCloses() throws Exception {
        ChatRoomActivity room = enter("13800000003", "702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);
        // The host's client both receives the member's line and later sends the leave.
        RoomServer.Member host = stand.member(10001, "702");

        // a chat line reaches the other members of the room
        room.findViewById(R.id.layout_room_control_review_et).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputDialog input = (InputDialog) room.getSupportFragmentManager().findFragmentByTag("InputDialog");
        input.mInput.setText("Hello from the audience");
        input.mSend.performClick();
        TestServer.waitFor(() -> host.last("content", "Hello from the audience") != null);
        // optString reads the sender id even if it were sent as a number.
        assertEquals("10003", host.last("content", "Hello from the audience").optString("userId"));

        // the host leaves: the room closes for everyone in it
        host.send("leave", new JSONObject().put("roomNum", "702"));
        // The host's leave alone makes the member's activity finish; the stand's room status then
        // reads 2.
        TestServer.waitFor(room::isFinishing);
        assertEquals(2, stand.server.store().find(stand.server.store().list("rooms", "rooms"), "roomNum", "702").get("status").getAsInt());
    }

    @Test
    public void theNoNetworkDialogsOkClosesIt() throws Exception {
        ChatRoomActivity room = enter("13800000003", "702");
        TestServer.waitFor(() -> content(room) instanceof AudienceFragment);

        // mobile data goes: the room says there is no network, and its OK closes that
        NetworkStateMonitor.getInstance().dispatchTransition(ConnectivityStatus.MOBILE_CONNECTED, ConnectivityStatus.OFFLINE);
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertTrue(noNetwork.isShowing());
        // The single-button dialog's button is its OK, which dismisses it.
        noNetwork.findViewById(R.id.dialog_common_single_btn).performClick();
        assertFalse(noNetwork.isShowing());
    }

    /** The more panel's screen record row, and the system's capture request answered: the share board, once allowed. */
    private static ShareBoardDialog screenRecordRow(ChatRoomActivity room, int answer, Intent data) throws Exception {
        room.findViewById(R.id.layout_room_control_more_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep keeps the next tap outside the room's 500 ms tap window.
        Thread.sleep(600);
        ChatRoomMoreDialog more = (ChatRoomMoreDialog) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatRoomMoreDialog).findFirst().get();
        // The row is found through the dialog window's decor view.
        more.getDialog().getWindow().getDecorView().findViewById(R.id.chat_more_dlg_screen_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row must start the system's screen capture request as an activity for
        // result.
        ShadowActivity.IntentForResult capture = shadowOf(room).getNextStartedActivityForResult();
        assertNotNull(capture);
        ActivityController<?> screen = RoomServer.controller(room);
        // Pausing before the result and resuming after it follows the order in which an activity
        // gets a result back.
        screen.pause();
        shadowOf(room).receiveResult(capture.intent, answer, data);
        screen.resume().postResume();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the answer opened no share board, as a cancelled capture does.
        return (ShareBoardDialog) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareBoardDialog).findFirst().orElse(null);
    }

    @Test
    public void theScreenRecordRowRecordsTheRoomAndTheRecordingIsUploadedAndShared() throws Exception {
        ChatRoomActivity room = enter("13800000001", "702");
        TestServer.waitFor(() -> content(room) instanceof StreamRoomFragment);
        // Allowed capture returns the share board that the rest of the test drives.
        ShareBoardDialog board = screenRecordRow(room, Activity.RESULT_OK, ScreenCapture.allowed());

        // the record button held for a second and let go: the screen is recorded, then offered for sharing
        View record = board.getView().findViewById(R.id.view_share_board_recordview);
        // The record button gets a down at time 0 and, after the looper's clock moves 1 s, an up
        // at 1000 ms, so it is held for a second.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Letting go ends the recording: the output file exists and the capture has been stopped
        // exactly once.
        assertTrue(new File(ScreenRecorder2.outputPath).exists());
        assertEquals(1, ScreenCapture.stopped.get());
        Dialog share = ShadowDialog.getLatestDialog();
        // The newest dialog must be the record share dialog, not the board.
        assertTrue(share instanceof RecordShareDialog);

        // the host renders no frame: the recording is empty (the first frame stands for the one a device mirrors) and
        // the server refuses it; the user may try again
        Files.write(new File(CommonUtils.firstFramePath).toPath(), new byte[]{(byte) 0xff, (byte) 0xd8});
        share.findViewById(R.id.dialog_record_qq_btn).performClick();
        // The QQ button comes back enabled once the attempt ends, so the failure toast and the
        // empty share list can be checked.
        TestServer.waitFor(() -> share.findViewById(R.id.dialog_record_qq_btn).isEnabled());
        assertEquals(room.getString(R.string.base_share_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stand.server.store().list("rooms", "screenShares").size());

        // with what a device encodes, the upload's page is shared to QQ
        Files.write(new File(ScreenRecorder2.outputPath).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        share.findViewById(R.id.dialog_record_qq_btn).performClick();
        // The stand stores one share record for room 702 after the upload.
        TestServer.waitFor(() -> stand.server.store().list("rooms", "screenShares").size() == 1);
        JsonObject kept = stand.server.store().list("rooms", "screenShares").get(0).getAsJsonObject();
        assertEquals("702", kept.get("roomNum").getAsString());
        // The shared page is the stand's URL, /files/ and the stored videoId.
        String page = stand.server.url() + "/files/" + kept.get("videoId").getAsString();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The QQ platform's last share params must carry that page as url.
        TestServer.waitFor(() -> qq.getLastShareParams() != null && page.equals(qq.getLastShareParams().get("url")));
    }

    @Test
    public void aRefusedCaptureOpensNoBoardAndTheBoardsScreenshotIsSharedAsAnImage() throws Exception {
        ChatRoomActivity room = enter("13800000001", "702");
        TestServer.waitFor(() -> content(room) instanceof StreamRoomFragment);
        // A cancelled capture opens no board, so the helper returns null.
        assertNull(screenRecordRow(room, Activity.RESULT_CANCELED, null));

        // The second tap on the more button must fall outside the room's tap window.
        Thread.sleep(600);
        ShareBoardDialog board = screenRecordRow(room, Activity.RESULT_OK, ScreenCapture.allowed());
        board.getView().findViewById(R.id.view_share_board_screenshot_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shot = ShadowDialog.getLatestDialog();
        assertTrue(shot instanceof ScreenShotShareDialog);
        // The screenshot row writes a non-empty image at screenshotPath before showing its share
        // dialog.
        assertTrue(new File(CommonUtils.screenshotPath).length() > 0);
        shot.findViewById(R.id.dialog_screenshot_qq_btn).performClick();
        // The QQ button shares that image path; the latest toast still reads the share-failed
        // text.
        assertEquals(CommonUtils.screenshotPath, ShareSDK.getPlatform(QQ.NAME).getLastShareParams().get("imagePath"));
        assertEquals(room.getString(R.string.base_share_fail), ShadowToast.getTextOfLatestToast());
    }
}
