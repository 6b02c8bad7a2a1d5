package com.dravenix.lookface.ui.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat image handed from IMChatActivity to ImagePreviewActivity: where it is (a local path or a
 * remote URL) and its size in pixels.
 */
public class ImageMessageBean implements Parcelable {
    public String url;
    public int width;
    public int height;

    public ImageMessageBean() {
    }

    protected ImageMessageBean(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageMessageBean> CREATOR = new Creator<ImageMessageBean>() {
        @Override
        public ImageMessageBean createFromParcel(Parcel in) {
            return new ImageMessageBean(in);
        }

        @Override
        public ImageMessageBean[] newArray(int size) {
            return new ImageMessageBean[size];
        }
    };
}
