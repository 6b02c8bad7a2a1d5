/*
 * Reply of GiftApi.queryPayStatus: payStatus is read against the three constants below, alongside
 * paySn and a return message.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class PayStatusBean extends MBaseBean {
    public final static int pay_status_failure = -1;//支付失败
    public final static int pay_status_underway = 1;//支付进行中
    public final static int pay_status_succeed = 2;//支付成功
    public int payStatus;
    public String paySn;
    public String returnMsg;
}
