/*
 * Holds a user profile, a ticket count as a long and as the showTickets string, and a liked value.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

public class UpMicLandBean extends MBaseBean {
    public GiftUserInfoBean userInfo;
    public String showTickets;
    public long tickets;
    public int liked;
}
