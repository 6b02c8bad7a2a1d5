/*
 * Robolectric tests of the gift screens, run against a StubServer that setUp starts and tearDown
 * stops for each test. A test either seeds given-gift records into the server's "gifts"/"given"
 * list or registers a failing handler, then signs in and builds the screen. It then polls with
 * TestServer.waitFor until the fragment's RecyclerView shows the data. Each test seeds before
 * building the screen, so the data is there when the list first loads. The wallet test reaches the
 * received and given pages through the wallet's tab layout.
 */
package com.dravenix.lookface.ui.personal.gift;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.wallet.WalletActivity;
import com.dravenix.lookface.ui.personal.gift.fragment.GiveGiftListFragment;
import com.dravenix.lookface.ui.personal.gift.fragment.ReceiveGiftListFragment;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ApiError;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyReceiveGiftActivityTest {

    /**
     * Started fresh for each test; the screens read from the store behind it, and the assertions
     * inspect that same store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    /** Nothing in the app starts this screen yet: it is built directly. */
    @Test
    public void receivedGiftsAreCountedPerGift() {
        // 10002 received a 901 twice and a 902
        for (int giftId : new int[]{901, 901, 902}) {
            JsonObject given = new JsonObject();
            given.addProperty("fromUserId", 10001);
            given.addProperty("toUserId", 10002);
            given.addProperty("giftId", giftId);
            // Three records for the same receiver, grouped per gift: 901 twice and 902 once make
            // two rows.
            server.store().list("gifts", "given").add(given);
        }
        TestSession.signIn(server, "13800000002");
        MyReceiveGiftActivity gifts = Robolectric.buildActivity(MyReceiveGiftActivity.class).setup().get();
        // Takes the first fragment the activity added; the detail grid is inside its view.
        Fragment detail = gifts.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = detail.getView().findViewById(R.id.frag_receive_gift_detail);
        // Waits for the adapter, its two items and two laid-out children, because getChildAt below
        // reads a laid-out row rather than adapter data.
        TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        // The first row is expected to be the gift received twice, so its count reads "2".
        assertEquals("2", ((TextView) grid.getChildAt(0).findViewById(R.id.item_gift_num)).getText().toString());
    }

    /** A failed load of the gifts shows the error view and is not sent again by itself. */
    @Test
    public void aFailedGiftLoadShowsTheErrorView() {
        AtomicInteger asked = new AtomicInteger();
        // Every request to this path adds one to the count and fails with a 500, so the screen
        // only ever sees an error.
        server.on("/userGift/giftInfo", r -> {
            asked.incrementAndGet();
            throw new ApiError(500, "unavailable");
        });
        TestSession.signIn(server, "13800000002");
        MyReceiveGiftActivity gifts = Robolectric.buildActivity(MyReceiveGiftActivity.class).setup().get();
        View state = gifts.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.m_frag_base_control_fl);
        // The error layout is a private field of the state container view, so it is read by
        // reflection.
        View error = ReflectionHelpers.getField(state, "mErrorLayout");
        TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Exactly one request: after the failure the screen does not ask again on its own.
        assertEquals(1, asked.get());
    }

    /**
     * Adds one given-gift record from one user to another in the server's store; it must run
     * before the screen that lists it is built.
     */
    private void give(long from, long to, int giftId) {
        JsonObject given = new JsonObject();
        given.addProperty("fromUserId", from);
        given.addProperty("toUserId", to);
        given.addProperty("giftId", giftId);
        server.store().list("gifts", "given").add(given);
    }

    /**
     * Returns the wallet's first added fragment of the given class; get() throws
     * NoSuchElementException if that page was never added, which fails the test.
     */
    private static <T extends Fragment> T page(WalletActivity wallet, Class<T> type) {
        return wallet.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** The app lists the gifts received and given in the wallet (the mine tab's wallet), on the same pages. */
    @Test
    public void theWalletsPagesListTheGiftsReceivedAndGiven() {
        give(10001, 10002, 901);
        give(10003, 10002, 902);
        give(10002, 10001, 902);
        TestSession.signIn(server, "13800000002");
        // Starts the wallet as the app would; TestSession.nextScreen() hands back the intent it
        // started, so the activity is built with the navigator's own extras.
        ActivityNavigator.openWallet(RuntimeEnvironment.getApplication());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, TestSession.nextScreen()).setup().get();
        SmartTabLayout tabs = wallet.findViewById(R.id.act_wallet_gift_tab);

        // Tab 1 lists the received gifts: two, one from 10001 and one from 10003.
        tabs.getTabAt(1).performClick();
        RecyclerView received = page(wallet, ReceiveGiftListFragment.class).getView().findViewById(R.id.frag_receive_gift_list);
        TestServer.waitFor(() -> received.getAdapter() != null && received.getAdapter().getItemCount() == 2);
        // Tab 2 lists the given gifts: only the one 10002 sent to 10001. Both pages look up the
        // same view id.
        tabs.getTabAt(2).performClick();
        RecyclerView given = page(wallet, GiveGiftListFragment.class).getView().findViewById(R.id.frag_receive_gift_list);
        TestServer.waitFor(() -> given.getAdapter() != null && given.getAdapter().getItemCount() == 1);
    }
}
