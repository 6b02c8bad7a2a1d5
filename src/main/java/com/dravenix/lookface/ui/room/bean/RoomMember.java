/*
 * Parcelable record of one room member's mic slot: user id, viewpoint, mic number, gift count in
 * numeric and display form, mic state and a notice. writeToParcel and the Parcel constructor must
 * stay in lockstep, handling long, int, int, int, string, int, string in that order. Changing one
 * without the other misreads every later field.
 */
package com.dravenix.lookface.ui.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

public class RoomMember extends MBaseBean implements Parcelable {
    /**
     * Values for miState; a new member starts with MIC_OPEN.
     */
    public static final int MIC_CLOSE = 0;
    public static final int MIC_OPEN = 1;

    public static final int POINT_POSITIVE = 1;
    public static final int POINT_NEGATIVE = 2;

    public long userId;
    public int viewpointType;
    public int miNum;
    public int giftCount;
    public String giftCountShow;
    /**
     * Defaults to MIC_OPEN (1), so a member built with the no-argument constructor counts as open
     * unless a caller sets it otherwise. The Parcel constructor overwrites it with the value read.
     */
    public int miState = MIC_OPEN;
    public String notice;

    /**
     * Empty constructor, used for example by UpMicMemberBean.convertToRoomMember before it fills
     * the fields one by one.
     */
    public RoomMember() {

    }

    protected RoomMember(Parcel in) {
        userId = in.readLong();
        viewpointType = in.readInt();
        miNum = in.readInt();
        giftCount = in.readInt();
        giftCountShow = in.readString();
        miState = in.readInt();
        notice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeInt(viewpointType);
        dest.writeInt(miNum);
        dest.writeInt(giftCount);
        dest.writeString(giftCountShow);
        dest.writeInt(miState);
        dest.writeString(notice);
    }

    /**
     * Prints every field, with the two strings quoted; a null string prints as null.
     */
    @Override
    public String toString() {
        return "RoomMember{" +
                "userId=" + userId +
                ", viewpointType=" + viewpointType +
                ", miNum=" + miNum +
                ", giftCount=" + giftCount +
                ", giftCountShow='" + giftCountShow + '\'' +
                ", miState=" + miState +
                ", notice='" + notice + '\'' +
                '}';
    }

    public static final Creator<RoomMember> CREATOR = new Creator<RoomMember>() {
        @Override
        public RoomMember createFromParcel(Parcel in) {
            return new RoomMember(in);
        }

        @Override
        public RoomMember[] newArray(int size) {
            return new RoomMember[size];
        }
    };
}
