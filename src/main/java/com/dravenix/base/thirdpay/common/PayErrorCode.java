/*
 * Integer error codes for payment failures, ranging from a -1 default through server-side order,
 * account and token checks to a missing or outdated pay app.
 */
package com.dravenix.base.thirdpay.common;

/**
 * The -1 default equals the code AlipayActivity reports for any unrecognized SDK status.
 */
public class PayErrorCode {
    ///默认
    public static final int ERROR_UNKNOW = -1;

    ///商品已经购买
    public static final int ERROR_GOODS_BUY_AGAIN = 100;

    ///返回失败
    public static final int ERROR_RETURN_FAILE = 1003023008;

    /// 下单帐号信息校验失败
    public static final int ERROR_USER_ACCOUNT_FAIL = 1003023009;

    /// 请求流水不存在
    public static final int ERROR_TOKEN_BROKEN = 1003023010;

    //参数错误
    public static final int ERROR_PARAM_WRONG = 1003023002;

    ///订单信息校验失败
    public static final int ERROR_CUSTOM_INFO_NOT_COMPLETE = 1003023013;

    ///流水号为空
    public static final int ERROR_PAY_TOKEN_BROKEN = 1003023014;

    ///<支付时需要跳转到相应的支付应用,但是用户未安装
    public static final int ERROR_PAY_APP_NOT_INSTALL = 1003023015;
    ///<支付时需要跳转到相应的支付应用,但是用户的客户端版本过低
    public static final int ERROR_PAY_APP_TOO_OLD = 1003023016;

}
