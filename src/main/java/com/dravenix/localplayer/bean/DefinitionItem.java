/*
 * Parcelable holder of one definition: three strings written to a parcel and read back through
 * CREATOR.
 */
package com.dravenix.localplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One definition (quality) of a section: its id, the title shown and the stream url.
 */
public class DefinitionItem implements Parcelable {
    public String id;
    public String title;
    public String url;

    public DefinitionItem() {
    }

    public DefinitionItem(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    /**
     * Reads the strings in the order writeToParcel writes them (id, title, url); changing one
     * order without the other mixes up the fields.
     */
    protected DefinitionItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<DefinitionItem> CREATOR = new Parcelable.Creator<DefinitionItem>() {
        @Override
        public DefinitionItem createFromParcel(Parcel source) {
            return new DefinitionItem(source);
        }

        @Override
        public DefinitionItem[] newArray(int size) {
            return new DefinitionItem[size];
        }
    };
}
