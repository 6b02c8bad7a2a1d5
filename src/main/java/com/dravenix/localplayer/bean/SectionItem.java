/*
 * Describes one playable section with its definitions, durations, price pair, hint styling and
 * access state, and carries it between Android components as a Parcelable. Access state picks
 * which price is shown. The parcel writer and the parcel constructor must list fields in the same
 * order and with the same types.
 */
package com.dravenix.localplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SectionItem implements Parcelable {

    /**
     * Access state codes run from 4 to 8; codes 4 to 6 select the plain price, and 7 and 8 select
     * the VIP price.
     */
    public static final int VIDEO_STATUS_NO_MEMBER_FREE = 4;// 非、用户、免费
    public static final int VIDEO_STATUS_NO_MEMBER_BUY_VIP = 5;// 非、用户、购买
    public static final int VIDEO_STATUS_NO_MEMBER_BUY_VIDEO = 6;// 非、用户、购买
    public static final int VIDEO_STATUS_MEMBER_FREE = 7;// 用户、免费
    public static final int VIDEO_STATUS_MEMBER_BUY = 8;// 用户、收费，直接播放

    public String img;
    public int videoId;
    public String title;
    public long duration;
    public long freeDuration;
    public List<DefinitionItem> definitionList;
    /**
     * New sections default to state 4, so getPrice returns price until state is changed.
     */
    public int state = VIDEO_STATUS_NO_MEMBER_FREE;
    public int videoType;
    public String price = "";
    public String vipPrice = "";
    public String hint;
    public int hintBackgroud;
    public boolean isNeedHistory = true;

    /**
     * Never returns null, but when no list is set the empty list is new on each call, so items
     * added to it are not kept.
     */
    public List<DefinitionItem> getDefinitionList() {
        return definitionList == null ? new ArrayList<DefinitionItem>() : definitionList;
    }

    public String getPrice() {
        // For example, state 5 returns price, while state 8 or any code outside 4 to 6 returns
        // vipPrice.
        return (state==VIDEO_STATUS_NO_MEMBER_FREE||state==VIDEO_STATUS_NO_MEMBER_BUY_VIDEO||state==VIDEO_STATUS_NO_MEMBER_BUY_VIP)?price:vipPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match the read at the same position in the parcel constructor;
        // adding a field means adding it in both places at the same position.
        dest.writeTypedList(definitionList);
        dest.writeLong(duration);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeInt(state);
        dest.writeString(price);
        dest.writeString(vipPrice);
        dest.writeLong(freeDuration);
        dest.writeString(hint);
        dest.writeInt(hintBackgroud);
        dest.writeInt(videoId);
        dest.writeInt(videoType);
        // Parcel has no boolean writer here, so the flag travels as one byte, 1 for true and 0 for
        // false, and any non-zero byte reads back as true.
        dest.writeByte(isNeedHistory ? (byte) 1 : (byte) 0);
    }

    public SectionItem() {
    }

    protected SectionItem(Parcel in) {
        this.definitionList = in.createTypedArrayList(DefinitionItem.CREATOR);
        this.duration = in.readLong();
        this.title = in.readString();
        this.img = in.readString();
        this.state = in.readInt();
        this.price = in.readString();
        this.vipPrice = in.readString();
        this.freeDuration = in.readLong();
        this.hint = in.readString();
        this.hintBackgroud = in.readInt();
        this.videoId = in.readInt();
        this.videoType = in.readInt();
        this.isNeedHistory = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild sections from a parcel, including the definition lists nested in
     * other parcels.
     */
    public static final Parcelable.Creator<SectionItem> CREATOR = new Parcelable.Creator<SectionItem>() {
        @Override
        public SectionItem createFromParcel(Parcel source) {
            return new SectionItem(source);
        }

        @Override
        public SectionItem[] newArray(int size) {
            return new SectionItem[size];
        }
    };
}
