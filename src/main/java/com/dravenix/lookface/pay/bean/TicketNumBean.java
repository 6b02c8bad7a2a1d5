/*
 * Ticket balance as a long, plus the display string that SurplusTicketActivity shows as is.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class TicketNumBean extends MBaseBean {
    public long ticketNum;
    public String ticketNumShow;
}
