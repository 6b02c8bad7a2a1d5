/*
 * Walks the third-party payment screens under Robolectric against a StubServer. A plain caller
 * activity launches WeixinPayActivity or AlipayActivity, and the test builds the pay screen from
 * the recorded intent. The pay screen then puts the order on the server, and the result is checked
 * on that screen. For WeChat the answer comes back as an intent addressed to WXPayEntryActivity,
 * which the test drives through WXPayResultActivity before reading the result extras. The server
 * URL travels in NetworkManager.SERVER_PROPERTY and is cleared in tearDown.
 */
package com.dravenix.base.thirdpay.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.PaymentManager;
import com.dravenix.base.thirdpay.alipay.AlipayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeixinPayActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start(0);
        System.setProperty(NetworkManager.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(NetworkManager.SERVER_PROPERTY);
        server.stop();
        // Drains main-looper work left by the finished activities once the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weixinPayAsksTheServerAndReturnsTheUnpaidAnswer() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records a started intent on the caller; the pay activity is built from that
        // intent on the next lines.
        WeixinPayActivity.launch(caller, "goods-1", 7, 1, false);
        Intent launch = shadowOf(caller).getNextStartedActivity();
        ActivityController<WeixinPayActivity> pay = Robolectric.buildActivity(WeixinPayActivity.class, launch).setup();

        // the order goes to WeChat (the stand-in), which answers through the app's WXPayEntryActivity
        TestServer.waitFor(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        // The stub's orders collection must now hold an order for goods-1.
        assertTrue(server.store().list("tickets", "orders").toString().contains("\"orderId\":\"goods-1\""));
        Intent wxAnswer = shadowOf(pay.get()).getNextStartedActivity();
        // The answer names the app's WXPayEntryActivity by class name.
        assertEquals("com.dravenix.lookface.wxapi.WXPayEntryActivity", wxAnswer.getComponent().getClassName());
        // WXPayResultActivity is built from the answer intent; after the looper is idled, both it
        // and the pay screen are expected to have finished.
        ActivityController<WXPayResultActivity> result = Robolectric.buildActivity(WXPayResultActivity.class, wxAnswer).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.get().isFinishing());
        ShadowActivity shadow = shadowOf(pay.get());
        assertTrue(pay.get().isFinishing());
        // Result code 1, with extras code -1 and the not-paid message, is what the pay screen
        // returned for the unpaid WeChat order.
        assertEquals(1, shadow.getResultCode());
        assertEquals(-1, shadow.getResultIntent().getIntExtra("code", 0));
        assertEquals("WeChat stand-in: not paid", shadow.getResultIntent().getStringExtra("msg"));
    }

    @Test
    public void alipayAsksTheServerAndReturnsTheUnpaidAnswer() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AlipayActivity.launch(caller, "goods-2", 8, 1, false);
        Intent launch = shadowOf(caller).getNextStartedActivity();
        ActivityController<AlipayActivity> pay = Robolectric.buildActivity(AlipayActivity.class, launch).setup();

        // Alipay involves no answer activity; the pay screen finishes by itself after the server
        // call.
        TestServer.waitFor(() -> pay.get().isFinishing());
        assertTrue(server.store().list("tickets", "orders").toString().contains("\"orderId\":\"goods-2\""));
        // An unpaid Alipay order ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay.get()).getResultCode());
    }

    @Test
    public void anOrderPaidThroughAlipayOpensItsPayScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // payWithThird with PAY_ALIPAY starts AlipayActivity; only the started component is
        // checked.
        PaymentManager.payWithThird(caller, PaymentManager.PAY_ALIPAY, "order-3", 990, false);
        assertEquals(AlipayActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
