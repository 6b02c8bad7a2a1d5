// Stand-in for the Alipay SDK: no Alipay service can be reached here; every payment answers "not paid"
// (resultStatus 6001, the user left the payment) after checking that an order string was given.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (activity == null || TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "order info missing");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "Alipay stand-in: not paid");
        }
        result.put("result", "");
        return result;
    }
}
