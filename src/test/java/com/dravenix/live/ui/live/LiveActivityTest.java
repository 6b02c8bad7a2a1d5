package com.dravenix.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.gift.GiftAnimationController;
import com.dravenix.lookface.share.ShareDialog;
import com.dravenix.lookface.view.room.LiveBeautifyDialog;
import com.dravenix.lookface.view.room.LiveGiftDialog;
import com.dravenix.lookface.ui.room.RoomServer;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import com.pili.pldroid.player.widget.PLVideoView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.dravenix.base.TestServer;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.live.ui.host.HostFragment;
import com.dravenix.live.ui.member.MemberFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.lookface.user.UserSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.ApiError;
import stubserver.StubServer;

/**
 * The live room as the app opens it (ActivityNavigator.openLiveRoom): the host's side pushes, a viewer's side plays,
 * both react to the room's signals.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    private StubServer server;
    private Application app;
    private ActivityController<LiveActivity> live;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
        SignalManager.getInstance().release();
        app = RuntimeEnvironment.getApplication();
        // a live room (type 4) of user 10002 on the stand-in
        JsonObject room = new JsonObject();
        room.addProperty("roomId", 704);
        room.addProperty("roomNum", "704");
        room.addProperty("roomType", 4);
        room.addProperty("title", "Live from the premiere");
        room.addProperty("ownerId", 10002);
        room.addProperty("cover", "{server}/img/room704.png");
        room.addProperty("channelId", 801);
        JsonArray members = new JsonArray();
        members.add(10002);
        room.add("members", members);
        room.addProperty("status", 1);
        room.addProperty("createTime", 1765832000000L);
        server.store().list("rooms", "rooms").add(room);
    }

    @After
    public void tearDown() {
        if (live != null) {
            live.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        TestSignIn.signOut();
        UserSession.getInstance().setLocationChecked(false);
        SignalManager.getInstance().release();
        server.stop();
        System.clearProperty("lookface.server");
    }

    private JsonObject room() {
        return server.store().find(server.store().list("rooms", "rooms"), "roomNum", "704");
    }

    private LiveActivity open() {
        LiveActivity a = enter();
        TestServer.waitFor(() -> a.fragment.mFollowTv.getText().length() > 0);
        return a;
    }

    /** Opens the room and waits for its members, not for the host's profile. */
    private LiveActivity enter() {
        // the signal socket joins the room first, as ActivityNavigator.checkLivePermission does before the room opens
        boolean[] joined = {false};
        SignalManager.getInstance().joinRoom("704", "801", new SignalListener() {
            @Override
            public void onSignalSuccess(String message) {
                joined[0] = true;
            }

            @Override
            public void onSignalFailure(String message) {
                throw new AssertionError(message);
            }
        });
        TestServer.waitFor(() -> joined[0]);
        // the publish address the room's creation hands out: the stand-in's host
        ActivityNavigator.openLiveRoom(app, "704", server.url().replace("http:", "rtmp:") + "/live/704");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        live = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity a = live.get();
        TestServer.waitFor(() -> a.fragment != null && a.fragment.getView() != null);
        // the room's members load (the host, and the viewer once the signal socket has joined); a viewer who
        // joins after the first load sees the count in the next heartbeat, 10 s on
        TestServer.waitFor(() -> {
            boolean shown = String.valueOf(room().getAsJsonArray("members").size())
                    .contentEquals(a.fragment.mOnlineCount.getText());
            if (!shown) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            return shown;
        });
        return a;
    }

    /** The text the room's danmaku view draws now, laid out as on a phone; the clock runs on until it shows. */
    private static String danmaku(View view, String expected) {
        StringBuilder text = new StringBuilder();
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 600);
            Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
            view.draw(canvas);
            ShadowLegacyCanvas drawn = Shadow.extract(canvas);
            text.setLength(0);
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                text.append(drawn.getDrawnTextEvent(i).text);
            }
            return text.toString().contains(expected);
        });
        return text.toString();
    }

    @Test
    public void aViewerPlaysTheHostsStream() {
        TestSignIn.signIn(server, "13800000001");
        LiveActivity a = open();
        assertTrue(a.fragment instanceof MemberFragment);
        // on mobile data the viewer is asked first; once it agrees, the room's stream plays
        PLVideoView stream = a.fragment.getView().findViewById(R.id.frag_member_vv);
        assertFalse(stream.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv).performClick();
        assertEquals(server.url() + "/live/704.m3u8", stream.getVideoPath());
        TestServer.waitFor(stream::isPlaying);

        // the host closes the room: the viewer's room closes
        Map<String, Object> closed = new HashMap<>();
        closed.put("cmdCode", 1007);
        closed.put("roomNum", "704");
        TestServer.waitFor(() -> {
            server.signals().pushToUser(10001, "signal", closed);
            return a.isFinishing();
        });
    }

    @Test
    public void theHostPushesTheCamera() {
        TestSignIn.signIn(server, "13800000002");
        LiveActivity a = open();
        assertTrue(a.fragment instanceof HostFragment);

        // the host's beauty button opens the beauty panel over the live picture
        assertEquals(View.VISIBLE, a.fragment.mControlBeautyIv.getVisibility());
        a.fragment.mControlBeautyIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveBeautifyDialog));
    }

    @Test
    public void aViewerSeesTheRoomsChatAsDanmakuAndFollowsTheHost() {
        TestSignIn.signIn(server, "13800000003");
        LiveActivity a = open();
        BaseLiveFragment room = a.fragment;

        // another viewer chats in the room
        Map<String, Object> chat = new HashMap<>();
        chat.put("roomNum", "704");
        chat.put("userId", "10001");
        chat.put("userName", "Lin");
        chat.put("content", "What a premiere");
        server.signals().pushToRoom("signal-server.example", "704", "chat", chat);
        assertTrue(danmaku(room.mDanmakuView, "What a premiere").contains("Lin"));

        assertEquals(app.getString(R.string.follow), room.mFollowTv.getText().toString());
        room.mFollowTv.performClick();
        TestServer.waitFor(() -> !room.mFollowTv.isEnabled());
        assertEquals(app.getString(R.string.follow_yet), room.mFollowTv.getText().toString());
        assertTrue(server.store().filter(server.store().list("users", "follows"), "userId", "10003").stream()
                .anyMatch(f -> f.get("followId").getAsLong() == 10002));
    }

    @Test
    public void aGiftInTheRoomCountsForTheHostAndTheRoomIsShared() throws Exception {
        TestSignIn.signIn(server, "13800000003");
        LiveActivity a = open();
        BaseLiveFragment room = a.fragment;

        // another viewer gives the host a gift: the room's gift signal brings the host's new count (the banner's lamp
        // loops without end, which the looper would never get past: the room's banners are cleared as when it closes;
        // GiftFragmentTest shows the banner)
        GiftAnimationController.reset();
        RoomServer.call(server, 10001, "/gift/giveGift?toUserId=10002&giftId=901&standPoint=0&roomNum=704");
        TestServer.waitFor(() -> "1".contentEquals(room.mFollowGiftTv.getText()));

        // the gift panel opens for the host, with the viewer's tickets
        room.mRoomControlGiftIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LiveGiftDialog gifts = (LiveGiftDialog) shown(a, LiveGiftDialog.class);
        TextView tickets = gifts.getDialog().getWindow().getDecorView().findViewById(R.id.dialog_remain_ticket);
        TestServer.waitFor(() -> tickets.getText().toString().contains("0"));
        gifts.dismiss();

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qqApp);
        room.mControlAddFriendIv.performClick();
        TestServer.waitFor(() -> shown(a, ShareDialog.class) != null);
        shown(a, ShareDialog.class).getDialog().getWindow().getDecorView().findViewById(R.id.layout_share_qq_ll).performClick();
        assertEquals("Live from the premiere", ShareSDK.getPlatform(QQ.NAME).getLastShareParams().get("title"));
    }

    @Test
    public void theGiftButtonOpensNothingWhileTheHostsProfileIsMissing() {
        TestSignIn.signIn(server, "13800000003");
        server.on("/getuser/getuserinfobyid.api", r -> {
            throw new ApiError(2, "busy");
        });
        LiveActivity a = enter();
        a.fragment.mRoomControlGiftIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(a, LiveGiftDialog.class));
    }

    private static android.support.v4.app.DialogFragment shown(LiveActivity a, Class<?> type) {
        return (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null);
    }

    @Test
    public void aPushThatFailsIsTriedAgainThreeSecondsLater() throws Exception {
        TestSignIn.signIn(server, "13800000002");
        // the stream server is down: nothing listens on the publish address
        ServerSocket streams = new ServerSocket();
        streams.setReuseAddress(true);
        streams.bind(new InetSocketAddress("127.0.0.1", 0));
        int port = streams.getLocalPort();
        streams.close();
        SignalManager.getInstance().activeSocket();
        ActivityNavigator.openLiveRoom(app, "704", "rtmp://127.0.0.1:" + port + "/live/704");
        live = Robolectric.buildActivity(LiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestServer.waitFor(() -> live.get().fragment != null && live.get().fragment.getView() != null);
        TestServer.waitFor(() -> live.get().fragment.mFollowTv.getText().length() > 0);
        // the refused connection is reported (IOERROR)
        long refused = System.currentTimeMillis() + 300;
        TestServer.waitFor(() -> System.currentTimeMillis() > refused);

        // it comes back up: the host's push reaches it on the next try
        try (ServerSocket upAgain = new ServerSocket()) {
            upAgain.setReuseAddress(true);
            upAgain.bind(new InetSocketAddress("127.0.0.1", port));
            upAgain.setSoTimeout(10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            try (Socket pushed = upAgain.accept()) {
                assertTrue(pushed.isConnected());
            }
        }
        assertTrue(live.get().fragment instanceof HostFragment);
    }
}
