/*
 * Drives an AbsSignal subclass end to end against a local StubServer. It connects, authenticates,
 * sends a request that gets a reply, receives a pushed signal, and reconnects after the server
 * drops the user. RoomSocket counts each onConnected call and keeps each auth reply, so the counts
 * show how many connections were made and authenticated. setUp points the lookface.server property
 * at the stub before any socket exists. tearDown releases the socket before stopping the server.
 * Checks poll with TestServer.waitFor, because socket callbacks arrive on the socket's own
 * threads.
 */
package com.dravenix.base.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AbsSignalTest {

    /** A signal socket as the app's own ones are written: auth on each connection, pushed "signal" to dealCmdCode. */
    static class RoomSocket extends AbsSignal {
        /**
         * Token issued by the stub's store for the signed-in user, sent in the auth request on
         * every connection.
         */
        final String token;
        /**
         * Incremented once per connection, reconnects included, so a value of 2 means one
         * reconnect.
         */
        final AtomicInteger auths = new AtomicInteger();
        /**
         * Thread-safe because auth replies are added from the socket's thread while the test
         * thread reads the list.
         */
        final List<String> authAnswers = new CopyOnWriteArrayList<>();

        RoomSocket(String token) {
            super("https://signal-server.example");
            this.token = token;
            setToastEnabled(false);
            // Routes the server's pushed "signal" events into dealCmdCode, which hands them to the
            // listeners added with registerEvent.
            mSocket.on("signal", this::dealCmdCode);
        }

        @Override
        protected String getLogTag() {
            return "RoomSocket";
        }

        @Override
        protected void onConnected(Object... args) {
            // The base class handles the connection first; auth is sent only afterwards.
            super.onConnected(args);
            auths.incrementAndGet();
            Map<String, Object> auth = new HashMap<>();
            // The token is wrapped in a cookie-style string of the form token=value; path=/.
            auth.put("token", "token=" + token + "; path=/");
            send("auth", auth, new SignalListener() {
                @Override
                public void onSignalSuccess(String json) {
                    authAnswers.add(json);
                }

                @Override
                public void onSignalFailure(String errorMsg) {
                    authAnswers.add("failed " + errorMsg);
                }
            }, false);
        }
    }

    private StubServer server;
    private RoomSocket socket;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start(0);
        // Points the lookface.server property at this test's stub, which listens on a free port
        // chosen at start(0).
        System.setProperty("lookface.server", server.url());
    }

    @After
    public void tearDown() {
        if (socket != null) {
            // Null when a test failed before it created the socket.
            socket.release();
        }
        System.clearProperty("lookface.server");
        server.stop();
    }

    @Test
    public void connectsAuthenticatesSendsReceivesAndReconnectsAfterADrop() {
        socket = new RoomSocket(server.store().signIn(1001));
        List<String> received = new CopyOnWriteArrayList<>();
        // Each push is recorded as cmd:text, so cmdCode 2001 carrying the text hello becomes
        // "2001:hello".
        AbsSignal.EventListener listener = (cmd, data) -> received.add(cmd + ":" + data.getJSONObject("cmdParam").getString("text"));
        socket.registerEvent(listener);

        socket.activeSocket();
        TestServer.waitFor(() -> socket.authAnswers.size() == 1);
        // The auth reply must name userId 1001, the user the token was issued for. The reply
        // itself is the failure message.
        assertTrue(socket.authAnswers.get(0), socket.authAnswers.get(0).contains("\"userId\":1001"));

        // a signal with its answer
        Map<String, Object> join = new HashMap<>();
        join.put("roomNum", "r1");
        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        socket.send("join", join, new DataSignalListener() {
            @Override
            public void onSignalSuccess(String message, JSONObject json) {
                answers.add(json);
            }
        });
        TestServer.waitFor(() -> answers.size() == 1);
        // The join reply echoes the room number r1 inside its data object.
        assertEquals("r1", answers.get(0).optJSONObject("data").optString("roomNum"));

        // a pushed signal reaches the registered listener
        Map<String, Object> param = new HashMap<>();
        param.put("text", "hello");
        Map<String, Object> push = new HashMap<>();
        push.put("cmdCode", 2001);
        push.put("cmdParam", param);
        // The push goes to room r1 on the signal host; this socket is in r1 only because of the
        // join above.
        server.signals().pushToRoom("signal-server.example", "r1", "signal", push);
        TestServer.waitFor(() -> received.size() == 1);
        assertEquals("2001:hello", received.get(0));

        // after the server drops the socket it connects and authenticates again
        server.signals().drop(1001);
        // Polls until a second auth reply arrives, which shows a new connection was made and
        // authenticated.
        TestServer.waitFor(() -> {
            // the reconnection is delayed on the socket's thread: let the (test) clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return socket.authAnswers.size() == 2;
        });
        assertEquals(2, socket.auths.get());
        // The second authentication's reply must carry "code":1.
        assertTrue(socket.authAnswers.get(1).contains("\"code\":1"));
    }
}
