/*
 * Data holder with a user id, a user name and a list of UpMicLandBean entries. writeToParcel
 * writes userId as a long and then userName as a string. The Parcel constructor reads them back in
 * that same order.
 */
package com.dravenix.lookface.ui.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class LandBean extends MBaseBean implements Parcelable {

    public long userId;
    public String userName;

    public List<UpMicLandBean> list;

    /**
     * The only constructor; instances are rebuilt through CREATOR, reading fields in the order
     * writeToParcel wrote them.
     */
    protected LandBean(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LandBean> CREATOR = new Creator<LandBean>() {
        @Override
        public LandBean createFromParcel(Parcel in) {
            return new LandBean(in);
        }

        @Override
        public LandBean[] newArray(int size) {
            return new LandBean[size];
        }
    };
}
