/*
 * Holds the user's profile for the quiz: image, nickname, id, card count, prizes, a code and a
 * code-window flag. It is Parcelable by hand, so writes and reads follow one fixed order.
 */
package com.dravenix.liveanswer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

public class LiveAnswerUserInfoBean extends MBaseBean implements Parcelable{

    public String image;
    public String nickName;
    public long userId;
    public long cards;
    public long prizes;
    public String prizesFormat;
    public String code;
    /**
     * The flag is written as a byte, 1 or 0, and read back as true for any nonzero value.
     */
    public boolean codeWindow;

    public LiveAnswerUserInfoBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.image);
        parcel.writeString(this.nickName);
        parcel.writeLong(this.userId);
        parcel.writeLong(this.cards);
        parcel.writeLong(this.prizes);
        parcel.writeString(this.prizesFormat);
        parcel.writeString(this.code);
        parcel.writeByte(this.codeWindow ? (byte)1 : (byte)0);
    }

    /**
     * Reads the eight fields in the order writeToParcel wrote them. A field added to one side
     * needs the same position on the other.
     */
    protected LiveAnswerUserInfoBean(Parcel parcel){
        this.image = parcel.readString();
        this.nickName = parcel.readString();
        this.userId = parcel.readLong();
        this.cards = parcel.readLong();
        this.prizes = parcel.readLong();
        this.prizesFormat = parcel.readString();
        this.code = parcel.readString();
        this.codeWindow = parcel.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveAnswerUserInfoBean> CREATOR = new Parcelable.Creator<LiveAnswerUserInfoBean>() {

        @Override
        public LiveAnswerUserInfoBean createFromParcel(Parcel parcel) {
            return new LiveAnswerUserInfoBean(parcel);
        }

        @Override
        public LiveAnswerUserInfoBean[] newArray(int i) {
            return new LiveAnswerUserInfoBean[i];
        }
    };
}
