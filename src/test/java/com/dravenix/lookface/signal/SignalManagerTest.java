/*
 * Tests SignalManager against the stub server's signal side, signing in during each test's setup.
 * The record helper builds listeners that append "name ok" or "name failed msg" to results. Each
 * test polls results or signals with TestServer.waitFor, because replies arrive off the test
 * thread. Both lists are CopyOnWriteArrayLists, so callbacks can add entries while the waits read
 * them.
 */
package com.dravenix.lookface.signal;

import static org.junit.Assert.assertEquals;


import com.dravenix.base.TestServer;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.lookface.user.TestSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignalManagerTest {
    private StubServer server;
    private final CopyOnWriteArrayList<String> results = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<JSONObject> signals = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn(server, "13800000001");
    }

    @After
    public void stop() {
        TestSession.stopServer(server);
    }

    private SignalListener record(String name) {
        return new SignalListener() {
            @Override
            public void onSignalSuccess(String json) {
                results.add(name + " ok");
            }

            @Override
            public void onSignalFailure(String errorMsg) {
                results.add(name + " failed " + errorMsg);
            }
        };
    }

    @Test
    public void joinsARoomAfterAuthAndReceivesItsSignals() {
        SignalManager signal = SignalManager.getInstance();
        // Only events with code 4008 are kept; the room notice pushed below carries that code.
        signal.registerEvent((AbsSignal.EventListener) (cmd, data) -> {
            if (cmd == 4008) {
                signals.add(data);
            }
        });
        signal.activeSocket();
        signal.joinRoom("3001", "-1", record("join"));
        TestServer.waitFor(() -> results.contains("join ok"));

        // The channel change is sent only after the join reported ok, on the same room number.
        signal.changeChannel("3001", 2, "Films", record("change"));
        TestServer.waitFor(() -> results.contains("change ok"));

        Map<String, Object> notice = new HashMap<>();
        notice.put("cmdCode", 4008);
        notice.put("roomNum", "3001");
        // The push targets room 3001, the room joined above, and the data received must carry that
        // roomNum.
        server.signals().pushToRoom("signal-server.example", "3001", "signal", notice);
        TestServer.waitFor(() -> signals.size() == 1);
        assertEquals("3001", signals.get(0).optString("roomNum"));
    }

    @Test
    public void serverNoticeIsShown() {
        SignalManager signal = SignalManager.getInstance();
        signal.activeSocket();
        signal.joinRoom("3002", "-1", record("join"));
        TestServer.waitFor(() -> results.contains("join ok"));
        Map<String, Object> params = new HashMap<>();
        params.put("msg", "Maintenance at midnight");
        Map<String, Object> notice = new HashMap<>();
        notice.put("cmdCode", 98);
        notice.put("cmdParams", params);
        // Code 98 with a msg parameter, pushed to the user rather than a room, must show as a
        // toast with exactly that text.
        server.signals().pushToUser(10001, "privateSignal", notice);
        TestServer.waitFor(() -> "Maintenance at midnight".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoSignalsSentBeforeAuthAreBothSent() {
        // No activeSocket call here.
        SignalManager signal = SignalManager.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("cmdCode", 4008);
        params.put("roomNum", "3003");
        // Both sends go out back to back with the same params, and both listeners must report ok,
        // so neither request is lost or merged.
        signal.sendSignal("signal", params, record("first"));
        signal.sendSignal("signal", params, record("second"));
        TestServer.waitFor(() -> results.contains("first ok") && results.contains("second ok"));
    }
}
