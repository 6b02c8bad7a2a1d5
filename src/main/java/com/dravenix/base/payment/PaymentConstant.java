/*
 * Shared constants for the payment flow: the error codes handed to onPayError, the extra keys and
 * action the WeChat result broadcast must use, and the Alipay result map keys and status strings
 * that PaymentActivity matches.
 */
package com.dravenix.base.payment;

/**
 * Payment Constant
 **/
public class PaymentConstant {
    public static final int ERROR_UNKNOW = -1;
    public static final int ERROR_PARAM_WRONG = 1003023002;
    public static final int ERROR_RETURN_FAILE = 1003023008;
    public static final int ERROR_USER_ACCOUNT_FAIL = 1003023009;
    public static final int ERROR_GOODS_BUY_AGAIN = 100;
    public static final int ERROR_TOKEN_BROKEN = 1003023010;
    public static final int ERROR_CUSTOM_INFO_NOT_COMPLETE = 1003023013;
    public static final int ERROR_PAY_TOKEN_BROKEN = 1003023014;
    public static final int ERROR_PAY_APP_NOT_INSTALL = 1003023015;
    public static final int ERROR_PAY_APP_TOO_OLD = 1003023016;

    /**
     * A broadcast sender must put the result code as an int under "code" and the text under "msg".
     */
    public static final String WECHAT_RESULT_INT_CODE = "code";
    public static final String WECHAT_RESULT_STR_MSG = "msg";
    /**
     * Mutable and null until payWithWechat stores the appid of the latest order.
     */
    public static String WX_APP_ID = null;

    static final String ALIPAY_MEMO_KEY = "memo";
    static final String ALIPAY_RESULT_KEY = "result";
    static final String ALIPAY_RESULT_STATUS_KEY = "resultStatus";
    /**
     * Compared as strings against the resultStatus value in AlipayTask's switch.
     */
    static final String ALIPAY_CANCEL_6001 = "6001";
    static final String ALIPAY_SUCCESS_9000 = "9000";
    static final String ALIPAY_SUCCESS_8000 = "8000";

    /**
     * The result only reaches PaymentActivity if it is sent through LocalBroadcastManager with
     * exactly this action.
     */
    public static final String ACTION_WX_RESULT = "com.dravenix.payment.thirdPay.wxpay";
}
