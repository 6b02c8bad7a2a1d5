/*
 * Extends LandBean with a vote-availability string and a liked value; the Parcel constructor
 * passes the parcel to LandBean only.
 */
package com.dravenix.lookface.ui.room.replay.bean;

import android.os.Parcel;

import com.dravenix.lookface.ui.room.bean.LandBean;

public class PlaybackGiftListBean extends LandBean {
    //是否可投票：1、是 0、否
    public String showTickets;

    public int liked;

    protected PlaybackGiftListBean(Parcel in) {
        super(in);
    }
}
