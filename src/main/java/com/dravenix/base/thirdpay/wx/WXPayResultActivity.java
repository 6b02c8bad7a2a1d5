/*
 * Receives the WeChat SDK callback that follows a payment, relays the pay result code and message
 * as a local broadcast to the screen waiting for it, then closes. Both the launching intent and
 * any later one are handed to the SDK, which calls back onResp.
 */
package com.dravenix.base.thirdpay.wx;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dravenix.base.R;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.thirdpay.common.PayUrlConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收微信支付结果的activity
 */
public class WXPayResultActivity extends MBaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
    /**
     * Action shared with WeixinPayActivity's receiver; the two must match or results are never
     * delivered.
     */
    static final String ACTION_WX_RESULT = "com.dravenix.payment.thirdPay.wxpay";
    
    private IWXAPI api;
    
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_sdk_pay_wx;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
		setBack();
		// Uses the app id that WeixinPayActivity stored from the server response before sending
		// the request.
		api = WXAPIFactory.createWXAPI(this, PayUrlConstants.WX_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Only pay responses are broadcast and close this screen; other types are logged and
		// ignored.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.e(TAG, "code:" + resp.errCode + " msg:" + resp.errStr);
			
			Intent broadIntent = new Intent();
			broadIntent.setAction(ACTION_WX_RESULT);
			broadIntent.putExtra("code", resp.errCode);
			broadIntent.putExtra("msg", resp.errStr);
			LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);

			finish();
		}
	}
	
}
