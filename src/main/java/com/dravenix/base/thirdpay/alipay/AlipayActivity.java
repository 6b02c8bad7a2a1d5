/*
 * Activity that runs one Alipay payment and reports the outcome through the ThirdPayActivity
 * result helpers. launch packs the purchase id, action and history flag into the intent, and
 * onCreate reads them back and requests an order from PayApi with channel 3. On success, the
 * order's returnMsg goes to the Alipay SDK on a worker thread. The SDK's result map then returns
 * through mHandler to the main thread, where its status selects success, cancel or error. A
 * network failure ends the activity with the exception's code and message.
 */
package com.dravenix.base.thirdpay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.third.ThirdPayBuilder;
import com.dravenix.base.thirdpay.common.PayApi;
import com.dravenix.base.thirdpay.common.ThirdPayActivity;
import com.dravenix.base.thirdpay.common.ThirdPayModel;

import java.util.Map;

public class AlipayActivity extends ThirdPayActivity {

    private PayApi mApi;

    /**
     * Started for a result, so the caller receives the outcome in onActivityResult under its own
     * requestCode.
     */
    public static void launch(Activity activity, String purchaseId,
                              int requestCode, int actionType, boolean fromHistory) {
        Intent intent = new Intent(activity, AlipayActivity.class);
        intent.putExtra(INTENT_IN_STRING_PURCHASE_ID, purchaseId);
        intent.putExtra(INTENT_IN_INT_ACTION, actionType);
        intent.putExtra(INTENT_IN_BOOL_HISTORY, fromHistory);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String purchaseId = getIntent().getStringExtra(INTENT_IN_STRING_PURCHASE_ID);
        // A missing extra falls back to recharge, which is the same default the builder uses.
        int actionType = getIntent().getIntExtra(INTENT_IN_INT_ACTION, ThirdPayBuilder.ACTION_RECHARGE);
        boolean fromHistory = getIntent().getBooleanExtra(INTENT_IN_BOOL_HISTORY, false);
        mApi = new PayApi();
        // The 3 is the Alipay channel, the same value ThirdPayBuilder maps to AliPay.
        mApi.pay(3, purchaseId, actionType, fromHistory, null, new NetworkManager.NetworkListener<ThirdPayModel>() {
            @Override
            public void onSuccess(ThirdPayModel result, String showMsg) {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 is a blocking SDK call, which is why this runs on a new thread
                        // instead of the listener's thread.
                        PayTask alipay = new PayTask(AlipayActivity.this);
                        Map<String, String> resultMap = alipay.payV2(result.returnMsg, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = resultMap;
                        // Hands the result to the main-thread handler, because the result helpers
                        // call setResult and finish.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                setErrorResult(e.getCode(), showMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending order request so its listener does not act on a destroyed activity.
        mApi.cancel();
        // Drops any SDK result still queued, so no result helper runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setSuccessResult();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        setSuccessResult();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        setCancelResult();
                    } else {
                        // 其他值判断为支付失败
                        setErrorResult(-1, resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Intent keys shared by launch and onCreate; a key renamed in only one place silently yields
     * the defaults.
     */
    private static final String INTENT_IN_STRING_PURCHASE_ID = "purchase_id";
    private static final String INTENT_IN_INT_ACTION = "action_type";
    private static final String INTENT_IN_BOOL_HISTORY = "history";
}
