/*
 * Holds the fields of a gift event's "cmdParams" JSON, which Gson fills by field name.
 * giftShowType is compared as text with BIG_Gift "1" or SMALL_Gift "2".
 */
package com.dravenix.lookface.gift;

import com.dravenix.base.bean.MBaseBean;

public class GiftSocketBean extends MBaseBean {

    public static final String SMALL_Gift = "2";
    public static final String BIG_Gift = "1";

    public String fromUserAvatarUrl;
    public String fromUserName;
    public String giftId;
    public String giftName;
    public String giftShowType;
    public String userGiftCount;
    public String userGiftCountShow;
    public String standPoint;
    public String standPointGiftCount;
    public String standPointGiftCountShow;
    public String toUserId;
    public String toUserName;

}
