package com.dravenix.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.live.ui.host.HostFragment;
import com.dravenix.live.ui.member.MemberFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;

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
        SignalManager.getInstance().release();
        server.stop();
        System.clearProperty("lookface.server");
    }

    private JsonObject room() {
        return server.store().find(server.store().list("rooms", "rooms"), "roomNum", "704");
    }

    private LiveActivity open() {
        // the signal socket the main screen keeps connected for the signed-in user
        SignalManager.getInstance().activeSocket();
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

    @Test
    public void aViewerPlaysTheHostsStream() {
        TestSignIn.signIn(server, "13800000001");
        LiveActivity a = open();
        assertTrue(a.fragment instanceof MemberFragment);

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
    }
}
