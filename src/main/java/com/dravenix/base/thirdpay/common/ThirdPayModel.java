/*
 * Order response delivered to PayApi listeners; for Alipay, returnMsg is the order string handed
 * to the SDK.
 */
package com.dravenix.base.thirdpay.common;

import com.dravenix.base.bean.MBaseBean;

/**
 * 第三方支付结果返回
 */

public class ThirdPayModel extends MBaseBean {

    public int payType;
    /**
     * ali pay:$orderString
     */
    public String returnMsg;
    public String paySn;
    public int orderPayChannel;
}
