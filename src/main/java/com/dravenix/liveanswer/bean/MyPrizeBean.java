package com.dravenix.liveanswer.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * One page of the player's prizes, with the pages where movie and goods coupons are used.
 */
public class MyPrizeBean extends MBaseBean {
    public List<MyPrizeItemBean> list;
    public String movieCouponUrl;
    public String productCouponUrl;

    /**
     * type 1 is a movie coupon, 2 goods; status 0 unused, 1 used.
     */
    public static class MyPrizeItemBean {
        public int type;
        public int status;
        public String name;
    }
}
