/*
 * Sends an in-app payment request for an order through PayApi.pay with the pay action and reports
 * the outcome to an optional listener. On success the listener gets the pay way back. On failure
 * it gets the error code, the pay way and the order id.
 */
package com.dravenix.base.payment.app;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.PaymentManager;
import com.dravenix.base.payment.third.ThirdPayBuilder;
import com.dravenix.base.thirdpay.common.PayApi;
import com.dravenix.base.thirdpay.common.ThirdPayModel;

/**
 * Pays an order inside the app (balance or voucher) through the pay server.
 */
public class AppPay {

    public static void doPay(final String orderId, String orderType, final int payWay, boolean useBalance,
                             final PaymentManager.AppPayListener listener) {
        // orderId and payWay are final because the anonymous callback below captures them.
        new PayApi().pay(payWay, orderId, ThirdPayBuilder.ACTION_PAY, useBalance, orderType,
                new NetworkManager.NetworkListener<ThirdPayModel>() {
                    @Override
                    public void onSuccess(ThirdPayModel result, String showMsg) {
                        // With a null listener the outcome is dropped and nothing else happens.
                        if (listener != null) {
                            listener.onPaySucess(payWay);
                        }
                    }

                    @Override
                    public void onFailure(NetworkException<ThirdPayModel> e, String showMsg) {
                        if (listener != null) {
                            // The code comes from the network exception, and the fourth argument
                            // is always null here.
                            listener.onPayFail(e.getCode(), payWay, orderId, null);
                        }
                    }
                });
    }
}
