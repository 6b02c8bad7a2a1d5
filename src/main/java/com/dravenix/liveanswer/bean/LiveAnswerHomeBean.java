/*
 * Bundles the home screen data: the server time, the live quiz info, the user info, whether the
 * user can answer and a revive count. The two nested beans may be null, and hasLiveQaInfo and
 * hasUserInfo check for that. The bean is Parcelable, with writes and reads kept in one order.
 */
package com.dravenix.liveanswer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

public class LiveAnswerHomeBean extends MBaseBean implements Parcelable{
    public static final String LIVE_ANSWER_HOME_BEAN = "lahb";
    public long systemTime;
    public LiveAnswerInitInfoBean liveQaInfo;
    public LiveAnswerUserInfoBean userInfo;

    public boolean canAnswer;
    public long reviveCount;

    /**
     * Callers should check this before reading liveQaInfo, which may be null.
     */
    public boolean hasLiveQaInfo(){
        return liveQaInfo != null;
    }

    public boolean hasUserInfo(){
        return userInfo != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.systemTime);
        // writeParcelable also writes a marker for null, so a missing nested bean survives the
        // round trip as null.
        parcel.writeParcelable(this.liveQaInfo, i);
        parcel.writeParcelable(this.userInfo, i);
        // The boolean is stored as a byte, 1 or 0. On reading, any nonzero byte counts as true.
        parcel.writeByte(this.canAnswer ? (byte)1 : (byte)0);
        parcel.writeLong(this.reviveCount);
    }

    public LiveAnswerHomeBean(){}

    protected LiveAnswerHomeBean(Parcel parcel){
        this.systemTime = parcel.readLong();
        this.liveQaInfo = parcel.readParcelable(LiveAnswerInitInfoBean.class.getClassLoader());
        // Each nested bean is read with its own class's loader, so its CREATOR can be found.
        this.userInfo = parcel.readParcelable(LiveAnswerUserInfoBean.class.getClassLoader());
        this.canAnswer = parcel.readByte() != 0;
        this.reviveCount = parcel.readLong();
    }

    public static final Parcelable.Creator<LiveAnswerHomeBean> CREATOR = new Parcelable.Creator<LiveAnswerHomeBean>() {

        @Override
        public LiveAnswerHomeBean createFromParcel(Parcel parcel) {
            return new LiveAnswerHomeBean(parcel);
        }

        @Override
        public LiveAnswerHomeBean[] newArray(int i) {
            return new LiveAnswerHomeBean[i];
        }
    };
}
