/*
 * Fluent builder that collects the caller activity, request code, goods id, pay channel and
 * history flag, then creates the matching IThirdPay. Each of rechargeFor, payFor and vipFor sets
 * both the goods id and the action, so whichever runs last wins. with must be called before build,
 * because payType otherwise stays 0 and build throws.
 */
package com.dravenix.base.payment.third;

import android.app.Activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThirdPayBuilder {

    private Activity activity;
    private int requestCode;
    private String goodsId;
    private int payType;
    private boolean fromHistory;
    /**
     * Stays ACTION_RECHARGE when none of rechargeFor, payFor or vipFor is called.
     */
    @ActionType
    private int action = ACTION_RECHARGE;

    private ThirdPayBuilder(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static ThirdPayBuilder newBuilder(Activity activity, int requestCode) {
        return new ThirdPayBuilder(activity, requestCode);
    }

    public ThirdPayBuilder rechargeFor(String goodsId) {
        this.goodsId = goodsId;
        this.action = ACTION_RECHARGE;
        return this;
    }

    public ThirdPayBuilder payFor(String goodsId) {
        this.goodsId = goodsId;
        this.action = ACTION_PAY;
        return  this;
    }

    public ThirdPayBuilder vipFor(String goodsId) {
        this.goodsId = goodsId;
        this.action = ACTION_VIP;
        return this;
    }

    public ThirdPayBuilder with(int payType) {
        this.payType = payType;
        return this;
    }

    public ThirdPayBuilder formHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
        return this;
    }

    public IThirdPay build() {
        IThirdPay iThirdPay;
        // Only channel 2 (WechatPay) and channel 3 (AliPay) are handled; any other value,
        // including the unset 0, throws UnsupportedOperationException.
        switch (payType) {
            case 2:
                iThirdPay =  new WechatPay(activity, requestCode, goodsId, fromHistory, action);
                break;
            case 3:
                iThirdPay = new AliPay(activity, requestCode, goodsId, fromHistory, action);
                break;
            default:
                throw new UnsupportedOperationException("不支持的操作");
        }
        return iThirdPay;
    }

    public static final int ACTION_RECHARGE = 1;
    public static final int ACTION_PAY = 2;
    public static final int ACTION_VIP = 3;

    /**
     * Source-retained and without members, so it only documents which constants the action field
     * takes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {
    }
}
