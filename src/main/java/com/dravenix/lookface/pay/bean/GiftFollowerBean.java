/*
 * Reply of GiftApi.fetchGiftAndFollowerCount: gift and follower counts, plus the gift count as
 * display text.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class GiftFollowerBean extends MBaseBean {
    public int userGiftCount;
    public int follwersCount;
    public String userGiftCountShow;
}
