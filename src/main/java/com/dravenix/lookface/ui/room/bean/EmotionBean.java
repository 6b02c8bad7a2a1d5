/*
 * Data holder for an emotion entry with an id, a name and two image strings, which can travel
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: id as a long, then name, thumbImage and image as strings.
 */
package com.dravenix.lookface.ui.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

public class EmotionBean extends MBaseBean implements Parcelable {
    public long id;
    public String name;
    public String thumbImage;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumbImage);
        dest.writeString(this.image);
    }

    public EmotionBean() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected EmotionBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.thumbImage = in.readString();
        this.image = in.readString();
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel and allocate typed arrays.
     */
    public static final Creator<EmotionBean> CREATOR = new Creator<EmotionBean>() {
        @Override
        public EmotionBean createFromParcel(Parcel source) {
            return new EmotionBean(source);
        }

        @Override
        public EmotionBean[] newArray(int size) {
            return new EmotionBean[size];
        }
    };
}
