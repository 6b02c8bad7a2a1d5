/*
 * Holds one answer option of a question, its label and its text, as a Parcelable stored in
 * GQuestionBean.questionItems.
 */
package com.dravenix.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 题目选项信息
 */

public class GQuestionOptionBean extends MBaseBean implements Parcelable {

    public String optionNo; // 题目选项
    public String itemName; // 选项内容


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the label first and then the text; the Parcel constructor must read them in this
        // same order.
        dest.writeString(this.optionNo);
        dest.writeString(this.itemName);
    }

    public GQuestionOptionBean() {
    }

    protected GQuestionOptionBean(Parcel in) {
        this.optionNo = in.readString();
        this.itemName = in.readString();
    }

    /**
     * When GQuestionBean's readList rebuilds each option, it finds this creator through the class
     * loader it was given.
     */
    public static final Creator<GQuestionOptionBean> CREATOR = new Creator<GQuestionOptionBean>() {
        @Override
        public GQuestionOptionBean createFromParcel(Parcel source) {
            return new GQuestionOptionBean(source);
        }

        @Override
        public GQuestionOptionBean[] newArray(int size) {
            return new GQuestionOptionBean[size];
        }
    };
}
