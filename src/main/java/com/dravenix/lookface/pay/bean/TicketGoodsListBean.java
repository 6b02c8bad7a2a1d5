/*
 * Reply of TicketApi.fetchTicketGoodsList: each goods entry has an id, a label, a price as a
 * double and a ticket count.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class TicketGoodsListBean extends MBaseBean {
    public List<TicketGoodsBean> ticketGoodsList;

        public static class TicketGoodsBean extends MBaseBean {
        public int id;
        public String label;
        public double price;
        //印票金额
        public int ticketNum;

        }
}
