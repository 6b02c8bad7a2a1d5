/*
 * Holds one gift-rank entry: a user, a count and display text.
 */
package com.dravenix.lookface.ui.room.replay.bean;

import com.dravenix.lookface.ui.room.bean.GiftUserInfoBean;

public class GiftRankItemBean {
    public GiftUserInfoBean user;
    public int count;
    public String text;
}
