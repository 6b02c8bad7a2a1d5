/*
 * Reply of GiftApi.buyTicket; its paySn is the value queryPayStatus takes.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class TicketOrderBean extends MBaseBean {
    public String paySn;
    public String payType;
    public String returnMsg;
}
