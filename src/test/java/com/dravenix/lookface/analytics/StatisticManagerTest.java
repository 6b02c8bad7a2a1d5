/*
 * Checks what StatisticManager sends to the server's app logs. A screen visit must produce open,
 * close and timing records tagged with the signed-in user's uid, and empty records must produce
 * nothing. Each test gets a fresh server from TestSession in start and stops it in stop. The logs
 * array is live server state that request handlers write to, so the tests poll with waitFor and
 * read it under the store's lock, as actions does.
 */
package com.dravenix.lookface.analytics;

import static org.junit.Assert.assertEquals;


import com.dravenix.base.TestServer;
import com.dravenix.lookface.pay.wallet.WalletActivity;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticManagerTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void stop() {
        TestSession.stopServer(server);
    }

    @Test
    public void screenVisitIsReportedOpenCloseAndTiming() {
        TestSession.signIn(server, "13800000001");
        JsonArray logs = server.store().list("app", "logs");
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        // Pausing the wallet screen after setup ends the visit, and the close and timing records
        // are expected to follow it.
        wallet.pause();
        // The set hides duplicates, so a size of 3 counts kinds of action, not records.
        TestServer.waitFor(() -> actions(logs, "myWallet").size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("open", "close", "timing")), actions(logs, "myWallet"));
        // The loop walks the live array while requests may still append to it, so the store stays
        // locked for the whole loop.
        synchronized (server.store()) {
            for (JsonElement record : logs) {
                // Every record, not only the wallet's, must carry uid 10001, the user signed in
                // above.
                assertEquals("10001", record.getAsJsonObject().get("uid").getAsString());
            }
        }
    }

    @Test
    public void emptyRecordsAreNotSent() {
        JsonArray logs = server.store().list("app", "logs");
        // No one is signed in here. r-7 is reported last, so waiting for it gives a point at which
        // to check: a log size of 1 shows that the empty bean and the empty reach id logged
        // nothing.
        StatisticManager.getInstance().report(new StatisticPageBean());
        StatisticManager.getInstance().reportReach("");
        StatisticManager.getInstance().reportReach("r-7");
        TestServer.waitFor(() -> !actions(logs, "reach").isEmpty());
        assertEquals(1, logs.size());
        assertEquals("r-7", logs.get(0).getAsJsonObject().get("reachId").getAsString());
    }

    /** The actions logged on a page (read under the stand-in's lock: its requests add to the logs). */
    private Set<String> actions(JsonArray logs, String page) {
        Set<String> found = new HashSet<>();
        for (JsonObject o : server.store().filter(logs, "pn", page)) {
            // A record without area1 counts as the empty action, so a page logged without one
            // still shows in the set.
            found.add(o.has("area1") ? o.get("area1").getAsString() : "");
        }
        return found;
    }
}
