/*
 * Holds one gift as returned by the gift endpoints: id, images, name, price, counts, status and
 * update time, plus a selected flag for the chosen gift.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class GiftBean extends MBaseBean {
    public final static int GIFT_UP = 1;
    public final static int GIFT_DOWN = 2;
    public int id;
    public String thumbnail;
    public int price;
    public String gifPic;
    public String name;
    public int showType;
    public int status;
    public int giftCount;
    public long updateTime;

    /**
     * 是否已经被选中
     */
    public boolean selected;
}
