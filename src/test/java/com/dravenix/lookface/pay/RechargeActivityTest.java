package com.dravenix.lookface.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.thirdpay.wx.WXPayResultActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Follows a ticket purchase from the recharge list through PayActivity to a WeChat payment answer,
 * and checks the order the server stores. Each test starts a server and signs in through
 * TestSession in start. openRecharge opens the screen through ActivityNavigator and waits for the
 * three goods. The WeChat payment is not completed, so the order must stay at payStatus 1 and the
 * pay screen must stay open. Paying with no goods chosen must fail before any order is written.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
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

    private RechargeActivity openRecharge() {
        ActivityNavigator.openRecharge(app);
        // Uses the intent ActivityNavigator builds, so the screen gets the same extras the app
        // passes.
        Intent intent = shadowOf(app).getNextStartedActivity();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        RecyclerView list = recharge.findViewById(R.id.recharge_act_recharge_list);
        // The goods arrive from the server after setup, so the test waits for an adapter and
        // exactly three rows.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        return recharge;
    }

    @Test
    public void chosenGoodsArePaidByWechatAndTheOrderStaysUnpaid() {
        RechargeActivity recharge = openRecharge();
        RecyclerView list = recharge.findViewById(R.id.recharge_act_recharge_list);
        // The recharge button stays disabled until a row is chosen.
        assertFalse(recharge.findViewById(R.id.recharge_act_recharge_btn).isEnabled());
        assertEquals("¥30", ((TextView) list.getChildAt(1).findViewById(R.id.recharge_act_item_ticket_price_tv)).getText().toString());
        // The second row is the ¥30 goods, and choosing it makes the pay intent below carry
        // goods_id 2.
        list.getChildAt(1).performClick();
        recharge.findViewById(R.id.recharge_act_recharge_btn).performClick();

        // The recharge screen starts PayActivity itself, so the start is read from that activity's
        // shadow and not the application's.
        Intent payIntent = shadowOf(recharge).getNextStartedActivity();
        assertEquals(2, payIntent.getIntExtra("goods_id", -1));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.pay_act_wechat_pay_ll).performClick();

        JsonArray orders = server.store().list("tickets", "orders");
        // Waits for the order record and for the WeChat answer screen, which is started from the
        // application rather than from the pay screen.
        TestServer.waitFor(() -> orders.size() == 1 && shadowOf(app).peekNextStartedActivity() != null);
        Intent wechatAnswer = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXPayResultActivity.class, wechatAnswer).setup();
        // Building WXPayResultActivity with that intent delivers the result, and idling lets its
        // toast and any posted reply reach the pay screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WeChat stand-in: not paid", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals(1, order.get("payStatus").getAsInt());
        // 3000 matches the ¥30 price counted in hundredths of a yuan.
        assertEquals(3000, order.get("amount").getAsInt());
        // the order holds the request handed to WeChat
        assertTrue(order.get("returnMsg").getAsString().contains("\"prepayid\":\"" + order.get("paySn").getAsString() + "\""));
    }

    @Test
    public void payWithoutChosenGoodsIsRefused() {
        Intent intent = new Intent(app, PayActivity.class);
        // Opened with no goods extra, so the Alipay button must answer with pay_failure and the
        // orders list must stay empty.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        pay.findViewById(R.id.pay_act_alipay_pay_ll).performClick();
        assertEquals(app.getString(R.string.pay_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().list("tickets", "orders").size() == 0);
    }
}
