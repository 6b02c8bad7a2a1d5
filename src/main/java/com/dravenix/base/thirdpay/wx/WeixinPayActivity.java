/*
 * Starts a WeChat payment for one purchase and reports its outcome through the inherited result
 * setters. onCreate checks that the WeChat app is installed and supports the API, listens for
 * WXPayResultActivity's local broadcast, fetches signed order parameters through PayApi and hands
 * them to the SDK. The broadcast code is then mapped to a success, cancel or error result.
 * onDestroy cancels the request and unregisters the receiver.
 */
package com.dravenix.base.thirdpay.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.dravenix.base.R;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.thirdpay.common.PayApi;
import com.dravenix.base.thirdpay.common.PayUrlConstants;
import com.dravenix.base.thirdpay.common.ThirdPayActivity;
import com.dravenix.base.thirdpay.common.ThirdPayModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 弹出微信支付的activity
 */
public class WeixinPayActivity extends ThirdPayActivity {

	private static final String INTENT_IN_STRING_PURCHASE_ID = "purchase_id";
	private static final String INTENT_IN_INT_ACTION = "action_type";
    private static final String INTENT_IN_BOOL_HISTORY = "history";

    private PayApi mApi;
    
    private LocalBroadcastManager mLocalBroadcastManager;
    private MyBroadcastReceiver mResultBroadcastReceiver;
    
    private IWXAPI msgApi = null;  

	/**
	 * Started for a result, so the outcome set here returns to the caller's onActivityResult under
	 * requestCode.
	 */
	public static void launch(Activity context, String purchaseId, int requestCode, int actionType, boolean isHistory) {
		Intent intent = new Intent(context, WeixinPayActivity.class);
		intent.putExtra(INTENT_IN_STRING_PURCHASE_ID, purchaseId);
		intent.putExtra(INTENT_IN_INT_ACTION, actionType);
        intent.putExtra(INTENT_IN_BOOL_HISTORY, isHistory);
		context.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing action defaults to 1 and a missing history flag to false.
		int action = getIntent().getIntExtra(INTENT_IN_INT_ACTION, 1);
		final String purchaseId = getIntent().getStringExtra(INTENT_IN_STRING_PURCHASE_ID);
        boolean isFromHistoryList = getIntent().getBooleanExtra(INTENT_IN_BOOL_HISTORY, false);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例 
		msgApi = WXAPIFactory.createWXAPI(this, null);
		
		// 检查
		if (!msgApi.isWXAppInstalled()) {
			// Either failed check reports an error and sends no request, leaving mApi and the
			// receiver null.
			setErrorResult(1003023015, getString(R.string.pay_sdk_pay_wx_not_installed));
		} else if (!msgApi.isWXAppSupportAPI()) {
			setErrorResult(1003023016, getString(R.string.pay_sdk_pay_wx_api_not_support));
		} else {
			// The receiver is registered before the request so it is already listening when
			// WXPayResultActivity broadcasts.
			mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
			
			mResultBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WXPayResultActivity.ACTION_WX_RESULT);
			mLocalBroadcastManager.registerReceiver(mResultBroadcastReceiver, intentFilter);
            mApi = new PayApi();
            mApi.pay(2, purchaseId, action, isFromHistoryList, null, new NetworkManager.NetworkListener<ThirdPayModel>() {
                @Override
                public void onSuccess(ThirdPayModel result, String way) {
                    try {
                    	// returnMsg must be a JSON object holding appid, partnerid, prepayid,
                    	// package, noncestr, timestamp and sign; a malformed body or any missing
                    	// key throws and is reported as error -1.
                    	JSONObject json = new JSONObject(result.returnMsg);
                    	String appId = json.getString("appid");
                    	// Stored in the shared static so WXPayResultActivity builds its SDK
                    	// instance with the same id.
                    	PayUrlConstants.WX_APP_ID = appId;
                    	msgApi.registerApp(appId);
                    	PayReq req = new PayReq();
                    	req.appId = appId;
                    	req.partnerId = json.getString("partnerid");
                    	req.prepayId =json.getString("prepayid");
                    	req.packageValue = json.getString("package");
                    	req.nonceStr = json.getString("noncestr");
                    	req.timeStamp = json.getString("timestamp");
                    	req.sign = json.getString("sign");
                    	
                    	msgApi.sendReq(req);
                    } catch (Exception e) {
                    	setErrorResult(-1, way);
                    }
                }

                @Override
                public void onFailure(NetworkException e, String way) {
                    // Network failures pass the exception's code through unchanged.
                    setErrorResult(e.getCode(), way);
                }
            });
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null checks cover the path where an app check failed and nothing was created.
		if (null != mApi) {
			mApi.cancel();
		}
		if (null != mLocalBroadcastManager && null != mResultBroadcastReceiver) {
			mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing code becomes -1 and ends in the generic error branch.
			int code = intent.getIntExtra("code", -1);
			String msg = intent.getStringExtra("msg");

			// Unregistered on the first result so only one outcome is set from broadcasts.
			mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
			
			switch (code) {
			case BaseResp.ErrCode.ERR_OK:
				setSuccessResult();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				setCancelResult();
				break;
			// Reuses the code and message of the API-support check in onCreate.
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				setErrorResult(1003023016, getString(R.string.pay_sdk_pay_wx_api_not_support));
				break;
			// TODO  具体错误码对应的错误信息
			case BaseResp.ErrCode.ERR_COMM:
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			default:
				setErrorResult(-1, msg);
				break;
			}
		}
	}
}
