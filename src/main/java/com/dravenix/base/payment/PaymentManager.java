/*
 * Static entry points that start a payment. Three third-party flows build a ThirdPayBuilder with a
 * target (a VIP external id, an order id or a recharge order id), the pay channel and a history
 * flag, then call doPay. payWithApp hands its arguments to AppPay. The class also holds result key
 * names and pay-type codes, and it cannot be instantiated.
 */
package com.dravenix.base.payment;

import android.app.Activity;

import com.dravenix.base.payment.app.AppPay;
import com.dravenix.base.payment.third.ThirdPayBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PaymentManager {

    public static final String RESULT_STR_MSG = "msg";
    public static final String RESULT_INT_CODE = "code";

    /**
     * The codes are not contiguous: channels run 1 to 4 and the ticket type is 11.
     */
    public static final int PAY_BALANCE = 1;//余额
    public static final int PAY_WEIXIN = 2;//微信
    public static final int PAY_ALIPAY = 3;// 支付宝
    public static final int PAY_UNION = 4;//银联
    public static final int PAY_TICKET = 11;//通兑券

    // for third pay
    private PaymentManager() {
    }

    /**
     * 开通Vip之前, 不需要订单号, 只需要知道vipExternal
     */
    public static void payVipWithThird(Activity activity, @ThirdType int which, String vipExternal, int money) {
        // The history flag is always false in the VIP flow.
        ThirdPayBuilder.newBuilder(activity, which)
                .vipFor(vipExternal)
                .with(which)
                .formHistory(false)
                .build()
                .doPay();
    }

    // 正常的流程, 需要知道订单号
    public static void payWithThird(Activity activity, @ThirdType int which, String orderId, int money, boolean
            useBalance) {
        // which picks the pay screen and comes back as its request code; the pay server prices the order by its id.
        ThirdPayBuilder.newBuilder(activity, which)
                .payFor(orderId)
                .with(which)
                .formHistory(useBalance)
                .build()
                .doPay();
    }

    /**
     * 充值.
     */
    public static void rechargeWithThird(Activity activity, @ThirdType int which, String orderId, int money,
                                         boolean formHistory) {
        // Same chain as payWithThird except for rechargeFor, and the flag is passed through
        // unchanged.
        ThirdPayBuilder.newBuilder(activity, which)
                .rechargeFor(orderId)
                .with(which)
                .formHistory(formHistory)
                .build()
                .doPay();
    }

    // for us APP

    public interface AppPayListener {
        void onPaySucess(int type);

        void onPayFail(int failType, int payType, String orderId, String tradeNo);
    }

    /**
     * With SOURCE retention, this annotation and ThirdType are dropped at compile time and do no
     * runtime checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdType {
    }

    public static void payWithApp(String orderId, String orderType, @AppType int payWay, boolean useBalance, AppPayListener appPayListener) {
        // Every argument is passed on unchanged, including the listener that gets the success or
        // failure callbacks.
        AppPay.doPay(orderId, orderType,payWay, useBalance, appPayListener);
    }
}
