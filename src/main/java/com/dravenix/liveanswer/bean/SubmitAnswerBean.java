/*
 * Holds the outcome of submitting one answer (whether it was correct, the resurrection card count
 * and whether one was used, whether answering is still allowed, the question id, the chosen option
 * and an order value) and makes it Parcelable. writeToParcel and the Parcel constructor form a
 * pair that must keep the same field order.
 */
package com.dravenix.liveanswer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

public class SubmitAnswerBean extends MBaseBean implements Parcelable {
    public static final int CODE_NOT_ANSWER_TIME = 10001;
    public static final int CODE_OUT_TIME = 10002;
    public static final int CODE_UNABLE_ANSWER = 10003;

    public boolean correct;//是否回答正确
    public long resurrectionNum;//复活卡数量
    public boolean useResurrection;//是否使用了复活卡
    public boolean canAnswer;
    public long questionId;//题目id
    public String optionSelf;//选中的选项
    public int order;

    public SubmitAnswerBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte each, 1 for true and 0 for false, and the order here must
        // match the reads in the Parcel constructor exactly.
        dest.writeByte(this.correct ? (byte) 1 : (byte) 0);
        dest.writeLong(this.resurrectionNum);
        dest.writeByte(this.useResurrection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canAnswer ? (byte) 1 : (byte) 0);
        dest.writeLong(this.questionId);
        dest.writeString(this.optionSelf);
        dest.writeInt(this.order);
    }

    protected SubmitAnswerBean(Parcel in) {
        // Reads in the same order writeToParcel wrote, and any nonzero byte comes back as true.
        this.correct = in.readByte() != 0;
        this.resurrectionNum = in.readLong();
        this.useResurrection = in.readByte() != 0;
        this.canAnswer = in.readByte() != 0;
        this.questionId = in.readLong();
        this.optionSelf = in.readString();
        this.order = in.readInt();
    }

    /**
     * Lets the platform rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<SubmitAnswerBean> CREATOR = new Creator<SubmitAnswerBean>() {
        @Override
        public SubmitAnswerBean createFromParcel(Parcel source) {
            return new SubmitAnswerBean(source);
        }

        @Override
        public SubmitAnswerBean[] newArray(int size) {
            return new SubmitAnswerBean[size];
        }
    };
}
