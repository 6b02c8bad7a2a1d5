/*
 * Field holder for one online user, with the gift count kept both as a long and as the
 * giftCountShow string.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

public class OnlineBean extends MBaseBean {
    public long userId;
    public String image;
    public String nickname;
    public long giftCount;
    public String giftCountShow;
    public int officialCertification;
}
