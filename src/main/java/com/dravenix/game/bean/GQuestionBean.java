/*
 * Holds one quiz question with its option list, media path and content type, and implements
 * Parcelable so it can be carried inside GRoomBean. The type field takes VIDEO_QUESTION,
 * IMAGE_QUESTION or TEXT_QUESTION, and isMediaType groups the first two of these. Options are
 * parceled as a generic list of GQuestionOptionBean and read back with that class's loader.
 */
package com.dravenix.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 题目信息
 */

public class GQuestionBean extends MBaseBean implements Parcelable {

    public static final int VIDEO_QUESTION = 0;
    public static final int IMAGE_QUESTION = 1;
    public static final int TEXT_QUESTION = 2;

    public long questionId;
    public String answerOptionNo; // 正确选项序号 预留
    public List<GQuestionOptionBean> questionItems;
    public String sourceUrl; // 视频图片路径
    public int type; // 视频 图片 文字区别 0 视频，1 图片，2 文字
    public String title;

    /**
     * Returns true for types 0 and 1; text questions (2) and any other value give false.
     */
    public boolean isMediaType() {
        return type == VIDEO_QUESTION || type == IMAGE_QUESTION;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.questionId);
        dest.writeString(this.answerOptionNo);
        // Uses the generic writeList, which writes each element with its class information; that
        // is why the constructor has to pass a class loader when reading the list back.
        dest.writeList(this.questionItems);
        dest.writeString(this.sourceUrl);
        dest.writeInt(this.type);
        dest.writeString(this.title);
    }

    public GQuestionBean() {
    }

    protected GQuestionBean(Parcel in) {
        this.questionId = in.readLong();
        this.answerOptionNo = in.readString();
        // Assigns a fresh list before readList fills it, so questionItems is non-null after
        // unparceling.
        this.questionItems = new ArrayList<GQuestionOptionBean>();
        in.readList(this.questionItems, GQuestionOptionBean.class.getClassLoader());
        this.sourceUrl = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
    }

    /**
     * GRoomBean uses this creator through createTypedArrayList and readParcelable to rebuild
     * questions.
     */
    public static final Parcelable.Creator<GQuestionBean> CREATOR = new Parcelable.Creator<GQuestionBean>() {
        @Override
        public GQuestionBean createFromParcel(Parcel source) {
            return new GQuestionBean(source);
        }

        @Override
        public GQuestionBean[] newArray(int size) {
            return new GQuestionBean[size];
        }
    };
}
