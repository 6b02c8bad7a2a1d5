/*
 * Describes one live quiz session: its image, its links and room numbers, its play URL, its
 * status, its prizes, its timing and card settings. The bean is Parcelable by hand, so
 * writeToParcel and the Parcel constructor must handle these fourteen fields in the same order.
 */
package com.dravenix.liveanswer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

public class LiveAnswerInitInfoBean extends MBaseBean implements Parcelable{

    /**
     * These four codes, 0 to 3, are the values that liveStatus is meant to be compared against.
     */
    public static int LIVE_STATUS_NOT_START = 0;
    public static int LIVE_STATUS_ING = 1;
    public static int LIVE_STATUS_END = 2;
    public static int LIVE_STATUS_BACK = 3;

    public String image;
    public String adLink;
    public int allowCards;
    public String chatRoomNum;
    public long liveId;
    public String liveRoomNum;
    /**
     * Holds one of the LIVE_STATUS codes above.
     */
    public int liveStatus;
    public String playUrl;
    /**
     * Carries a count, prizes, beside a display string, prizesFormat. Both travel through the
     * parcel independently.
     */
    public long prizes;
    public String prizesFormat;
    public String oneWord;
    public long showTime;
    public long startTime;
    public boolean lastIsAllow;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.image);
        parcel.writeString(this.adLink);
        parcel.writeInt(this.allowCards);
        parcel.writeString(this.chatRoomNum);
        parcel.writeLong(this.liveId);
        parcel.writeString(this.liveRoomNum);
        parcel.writeInt(this.liveStatus);
        parcel.writeString(this.playUrl);
        parcel.writeLong(this.prizes);
        parcel.writeString(this.prizesFormat);
        parcel.writeString(this.oneWord);
        parcel.writeLong(this.showTime);
        parcel.writeLong(this.startTime);
        // The boolean is stored as a byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte(this.lastIsAllow ? (byte)1 : (byte)0);
    }

    public LiveAnswerInitInfoBean(){}

    /**
     * Reads the fields in writeToParcel's order. Moving one line here without moving its pair
     * breaks every field after it.
     */
    protected LiveAnswerInitInfoBean(Parcel parcel){
        this.image = parcel.readString();
        this.adLink = parcel.readString();
        this.allowCards = parcel.readInt();
        this.chatRoomNum = parcel.readString();
        this.liveId = parcel.readLong();
        this.liveRoomNum = parcel.readString();
        this.liveStatus = parcel.readInt();
        this.playUrl = parcel.readString();
        this.prizes = parcel.readLong();
        this.prizesFormat = parcel.readString();
        this.oneWord = parcel.readString();
        this.showTime = parcel.readLong();
        this.startTime = parcel.readLong();
        this.lastIsAllow = parcel.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveAnswerInitInfoBean> CREATOR = new Parcelable.Creator<LiveAnswerInitInfoBean>() {

        @Override
        public LiveAnswerInitInfoBean createFromParcel(Parcel parcel) {
            return new LiveAnswerInitInfoBean(parcel);
        }

        @Override
        public LiveAnswerInitInfoBean[] newArray(int i) {
            return new LiveAnswerInitInfoBean[i];
        }
    };
}
