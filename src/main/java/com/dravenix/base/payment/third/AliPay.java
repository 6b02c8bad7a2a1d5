/*
 * Holds the activity, request code, goods id, history flag and action given at construction, and
 * hands them unchanged to AlipayActivity.launch each time doPay runs. Repeated calls on one
 * instance launch with the same values. The constructor is package-private, so only classes in
 * this package create it.
 */
package com.dravenix.base.payment.third;

import android.app.Activity;

import com.dravenix.base.thirdpay.alipay.AlipayActivity;

/**
 * Keeps the builder's values and passes them to AlipayActivity when doPay runs.
 */
class AliPay implements IThirdPay {

    private Activity mActivity;
    private int mRequestCode;
    private String mGoodsId;
    private boolean mFromHistory;
    private int mAction;

    AliPay(Activity activity, int requestCode, String goodsId, boolean fromHistory, int action) {
        mActivity = activity;
        mRequestCode = requestCode;
        mGoodsId = goodsId;
        mFromHistory = fromHistory;
        mAction = action;
    }

    @Override
    public void doPay() {
        AlipayActivity.launch(mActivity, mGoodsId, mRequestCode, mAction, mFromHistory);
    }
}
