package com.dravenix.lookface.pay.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.RechargeActivity;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Checks the wallet screens against server data: the wallet's ticket count and tabs, the surplus
 * ticket page, and the income and expense detail page, each leading on to another screen. Every
 * test signs in through TestSession in start, so the screens load the signed-in user's data from
 * the server that stop shuts down. Web pages are checked through BaseWebviewActivity's EXTRA_URL,
 * and the expected values begin with server.url(), so those addresses come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
        app = RuntimeEnvironment.getApplication();
        TestSession.signIn(server, "13800000001");
    }

    @After
    public void stop() {
        TestSession.stopServer(server);
    }

    @Test
    public void walletShowsTicketsAndGiftTabsAndLeadsToRecharge() {
        ActivityNavigator.openWallet(app);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The expected count is read from the server's own user record, so the test holds for
        // whatever number the store has.
        String tickets = server.store().user(10001).get("ticketNum").getAsString();
        TextView count = wallet.findViewById(R.id.act_wallet_gift_count_tv);
        // The count loads after setup, so the test waits until the text matches.
        TestServer.waitFor(() -> tickets.equals(count.getText().toString()));
        assertEquals(3, ((ViewPager) wallet.findViewById(R.id.act_wallet_gift_view_pager)).getAdapter().getCount());

        wallet.findViewById(R.id.act_wallet_gift_buy_tv).performClick();
        // Buy starts the recharge screen from the wallet itself, so this start is read from the
        // wallet's shadow.
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // the new user's gift pack: a link opened through the app's links (a web page)
        shadowOf(Looper.getMainLooper()).idle();
        // This start is read from the application's shadow, unlike the buy start above, and must
        // carry the server's newbiegift address.
        wallet.findViewById(R.id.act_wallet_gift_package_tv).performClick();
        assertEquals(server.url() + "/newbiegift", shadowOf(app).getNextStartedActivity().getStringExtra(BaseWebviewActivity.EXTRA_URL));
    }

    @Test
    public void ticketsLeftAreShownAndLeadToTheWithdrawPage() {
        SurplusTicketActivity surplus = Robolectric.buildActivity(SurplusTicketActivity.class).setup().get();
        TextView left = surplus.findViewById(R.id.surplus_ticket_act_surplus_ticket_tv);
        // The remaining tickets load after setup, so the test waits until 20 is shown.
        TestServer.waitFor(() -> "20".equals(left.getText().toString()));
        surplus.findViewById(R.id.surplus_ticket_act_withdraw_deposit_tv).performClick();
        Intent page = shadowOf(surplus).getNextStartedActivity();
        // The withdraw page must be the server's explain page with exactly this query.
        assertEquals(server.url() + "/explain?qq=100000000&date=2017-09-01", page.getStringExtra(BaseWebviewActivity.EXTRA_URL));
    }

    @Test
    public void billPagesOpenFromTheWalletsMore() {
        ActivityNavigator.openIncomeExpenseDetail(app);
        IncomeExpenseDetailActivity detail = Robolectric.buildActivity(IncomeExpenseDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The more row opens the bill list as a web page at the server's billList address.
        detail.findViewById(R.id.act_wallet_more_rl).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/billList", page.getStringExtra(BaseWebviewActivity.EXTRA_URL));
    }
}
