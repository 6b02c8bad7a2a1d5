/*
 * Base activity that starts Alipay or WeChat payments and reports each outcome through three hooks
 * a subclass overrides: onPaySuccess, onPayCancel and onPayError. An Alipay payment runs payV2 on
 * an AsyncTask background thread, and the returned status map is turned into a hook call in
 * onPostExecute. A WeChat payment parses the order JSON into a PayReq and sends it. Its result
 * comes back later as a local broadcast with ACTION_WX_RESULT, which an inner receiver maps onto
 * the same hooks. onDestroy detaches the WeChat API, unregisters the receiver and cancels any
 * Alipay task.
 */
package com.dravenix.base.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.dravenix.base.R;
import com.dravenix.base.activity.MBaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public abstract class PaymentActivity extends MBaseActivity {

    //微信支付
    private IWXAPI mIWXAPI = null;
    private LocalBroadcastManager mBroadcastManager;
    private WXPayReusltBroadcastReceiver mWxPayResultReceiver;
    /**
     * Set once the receiver is registered, so later WeChat payments skip registering it again. It
     * is never reset.
     */
    private boolean mBroadcastReginstered;

    //支付宝支付
    private AlipayTask mAlipayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Class.forName loads and statically initializes AsyncTask on the thread running
            // onCreate, before any AlipayTask is built.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void payWithAlipay(final String tradeInfo) {
        // A new task starts only when there is none, the last one was cancelled, or it is not
        // RUNNING. A call made while a payment is in progress is dropped with no callback.
        if (mAlipayTask == null || mAlipayTask.isCancelled() || mAlipayTask.getStatus() != AsyncTask.Status.RUNNING) {
            // AsyncTask.execute must be called on the UI thread; posting it here lets
            // payWithAlipay be called from any thread.
            runOnUiThread(() -> {
                mAlipayTask = new AlipayTask(PaymentActivity.this);
                mAlipayTask.execute(tradeInfo);
            });
        }
    }

    protected void payWithWechat(String orderInfo) {
        if (mIWXAPI == null) {
            // Created without an app id; the real id is registered below from the order JSON.
            mIWXAPI = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        }
        //判断是否安装了微信并且微信的版本是否支持支付
        if (!mIWXAPI.isWXAppInstalled()) {
            // Both checks return before the receiver is registered, so a missing or outdated
            // WeChat app leaves no listener behind.
            onPayError(PaymentConstant.ERROR_PAY_APP_NOT_INSTALL, getString(R.string.pay_sdk_pay_wx_not_installed));
            return;
        } else if(!mIWXAPI.isWXAppSupportAPI()){
            onPayError(PaymentConstant.ERROR_PAY_APP_TOO_OLD, getString(R.string.pay_sdk_pay_wx_api_not_support));
            return;
        }
        //注册监听接受微信支付结果的BroadCastReceiver
        if (mBroadcastManager == null) {
            mBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        if (mWxPayResultReceiver == null) {
            mWxPayResultReceiver = new WXPayReusltBroadcastReceiver();
        }
        if (!mBroadcastReginstered) {
            mBroadcastReginstered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PaymentConstant.ACTION_WX_RESULT);
            mBroadcastManager.registerReceiver(mWxPayResultReceiver, intentFilter);
        }
        //调起微信支付
        try {
            // Each of the seven keys is required. A missing key or malformed JSON throws, and the
            // catch below reports ERROR_UNKNOW.
            JSONObject json = new JSONObject(orderInfo);
            String appId = json.getString("appid");
            // Stores the id in a process-wide static field, replaced by each new order.
            PaymentConstant.WX_APP_ID = appId;
            mIWXAPI.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            // Only sends the request; the outcome arrives later through
            // WXPayReusltBroadcastReceiver.
            mIWXAPI.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            onPayError(PaymentConstant.ERROR_UNKNOW, getString(R.string.pay_sdk_pay_unknown));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIWXAPI != null) {
            mIWXAPI.unregisterApp();
            mIWXAPI.detach();
        }
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mWxPayResultReceiver);
        }
        if (mAlipayTask != null) {
            // After cancel, AsyncTask does not call onPostExecute, so no hook fires on the
            // destroyed activity.
            mAlipayTask.cancel(true);
        }
    }

    /**
     * The hooks are empty by default. Each is called on the main thread from onPostExecute or the
     * receiver, and at most once per result.
     */
    protected void onPaySuccess() {

    }

    protected void onPayCancel() {

    }

    protected void onPayError(int errorCode, String errorMsg) {

    }

    /**
     * Static and holding only a weak reference, so a long payV2 call does not keep a destroyed
     * activity reachable.
     */
    private static class AlipayTask extends AsyncTask<String, Integer, Map<String, String>> {
        private WeakReference<PaymentActivity> mHolder;

        private AlipayTask(PaymentActivity activity) {
            mHolder = new WeakReference<>(activity);
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            PaymentActivity paymentActivity = mHolder.get();
            // A null return here means onPostExecute reports nothing.
            if (paymentActivity == null) {
                return null;
            }
            if (paymentActivity.isFinishing()) {
                return null;
            }
            PayTask alipay = new PayTask(paymentActivity);
            return alipay.payV2(params[0], true);
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (!isCancelled()) {
                PaymentActivity paymentActivity = mHolder.get();
                if (paymentActivity == null) {
                    return;
                }
                if (paymentActivity.isFinishing()) {
                    return;
                }
                if (result == null) {
                    return;
                }

                String strRet = result.get(PaymentConstant.ALIPAY_RESULT_STATUS_KEY);
                String strMemo = result.get(PaymentConstant.ALIPAY_RESULT_KEY);

                // For example, "9000" or "8000" calls onPaySuccess, "6001" calls onPayCancel, and
                // any other status such as "4000" calls onPayError with the "result" text as the
                // message.
                switch (strRet) {
                    case PaymentConstant.ALIPAY_CANCEL_6001:
                        paymentActivity.onPayCancel();
                        break;
                    case PaymentConstant.ALIPAY_SUCCESS_9000:
                    case PaymentConstant.ALIPAY_SUCCESS_8000:
                        paymentActivity.onPaySuccess();
                        break;
                    default:
                        paymentActivity.onPayError(PaymentConstant.ERROR_UNKNOW, strMemo);
                        break;
                }
            }
        }
    }

    /**
     * Non-static, so it calls this activity's hooks directly. LocalBroadcastManager delivers it on
     * the main thread.
     */
    private class WXPayReusltBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the code extra is missing, it falls back to -1.
            int code = intent.getIntExtra(PaymentConstant.WECHAT_RESULT_INT_CODE, -1);
            String message = intent.getStringExtra(PaymentConstant.WECHAT_RESULT_STR_MSG);
            if (isFinishing()) {
                return;
            }
            // Only ERR_OK and ERR_USER_CANCEL avoid onPayError. ERR_UNSUPPORT uses the local
            // string; every other code passes on the broadcast's own message.
            switch (code) {
                case BaseResp.ErrCode.ERR_COMM:
                    onPayError(PaymentConstant.ERROR_UNKNOW, message);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    onPaySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    onPayCancel();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    onPayError(PaymentConstant.ERROR_UNKNOW, message);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    onPayError(PaymentConstant.ERROR_PAY_APP_TOO_OLD, getString(R.string.pay_sdk_pay_wx_api_not_support));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    onPayError(PaymentConstant.ERROR_UNKNOW, message);
                    break;
                default:
                    onPayError(PaymentConstant.ERROR_UNKNOW, message);
            }
        }
    }
}
