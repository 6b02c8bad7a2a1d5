package com.dravenix.base.thirdpay.common;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.third.ThirdPayBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the pay server for an order to hand to the pay SDK.
 */
public class PayApi extends BaseApi {

    @Override
    protected String host() {
        return PayUrlConstants.getPayHost();
    }

    public void cancel() {
        cancel(this);
    }

    /**
     * @param payType     2 WeChat, 3 Alipay
     * @param orderId     the order (pay), goods (recharge) or VIP product id
     * @param action      ThirdPayBuilder.ACTION_RECHARGE / ACTION_PAY / ACTION_VIP
     * @param fromHistory paying an order again from the order list
     * @param orderType   sent when not null
     */
    public void pay(int payType, String orderId, int action, boolean fromHistory, String orderType,
                    NetworkManager.NetworkListener<ThirdPayModel> listener) {
        String url;
        if (fromHistory) {
            url = PayUrlConstants.getHistoryPayHost() + PayUrlConstants.API_HISTORY;
        } else if (action == ThirdPayBuilder.ACTION_VIP) {
            url = PayUrlConstants.getUserPayHost() + PayUrlConstants.API_VIP_PAY;
        } else if (action == ThirdPayBuilder.ACTION_PAY) {
            url = PayUrlConstants.getPayHost() + PayUrlConstants.API_THIRD_PAY;
        } else {
            url = PayUrlConstants.getPayHost() + PayUrlConstants.API_RECHARGE;
        }
        Map<String, String> params = new HashMap<>();
        params.put("payType", String.valueOf(payType));
        params.put("orderId", orderId);
        params.put("action", String.valueOf(action));
        if (orderType != null) {
            params.put("orderType", orderType);
        }
        post(this, url, params, ThirdPayModel.class, listener);
    }
}
