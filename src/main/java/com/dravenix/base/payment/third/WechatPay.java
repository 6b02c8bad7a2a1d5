/*
 * WeChat channel of IThirdPay. It holds the builder's values unchanged and forwards them to
 * WeixinPayActivity.launch when doPay runs.
 */
package com.dravenix.base.payment.third;

import android.app.Activity;

import com.dravenix.base.thirdpay.wx.WeixinPayActivity;

class WechatPay implements IThirdPay {

    private Activity mActivity;
    private int mRequestCode;
    private String mGoodsId;
    private boolean mFromHistory;
    private int mAction;

    WechatPay(Activity activity, int requestCode, String goodsId, boolean fromHistory, int action) {
        mActivity = activity;
        mRequestCode = requestCode;
        mGoodsId = goodsId;
        mFromHistory = fromHistory;
        mAction = action;
    }

    @Override
    public void doPay() {
        // launch takes the goods id before the request code, which is the reverse of this
        // constructor's order.
        WeixinPayActivity.launch(mActivity, mGoodsId, mRequestCode, mAction, mFromHistory);
    }
}
