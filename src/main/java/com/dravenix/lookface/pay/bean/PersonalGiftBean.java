/*
 * Reply of GiftApi.fetchPersonalGift: the user's gift total, rank and rank change, the total as
 * display text, and each gift as a GiftBean.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;

public class PersonalGiftBean extends MBaseBean {
    public int userGiftCount;
    public int userGiftRank;
    public int userGiftRankChangeNo;
    public String userGiftCountShow;
    public ArrayList<GiftBean> paymentUserGiftList;
}
