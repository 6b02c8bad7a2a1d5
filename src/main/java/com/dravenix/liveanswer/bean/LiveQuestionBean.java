/*
 * Carries one live question: its ids and order, its text, its options, a last-question flag, the
 * count who can still answer, nested answer and submit results, an online count and a show time.
 * It is Parcelable by hand, so writes and reads follow one fixed order, with the nested beans
 * written as parcelables.
 */
package com.dravenix.liveanswer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class LiveQuestionBean extends MBaseBean implements Parcelable{

    public static final String QUESTION_OPTIONS_BEAN = "lqbean";

    public long liveId;
    public long questionId;
    public int order;
    public String questionContent;
    public List<OptionsBean> answers;
    public boolean isLastOne;
    public long canAnswerNum;
    public String canAnswerNumDesc;
    /**
     * answerInfo and submitAnswer may be null. writeParcelable records null, and readParcelable
     * then returns null.
     */
    public AnswerInfoBean answerInfo;
    public SubmitAnswerBean submitAnswer;
    public String onlineCount;
    public long showTime;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.liveId);
        parcel.writeLong(this.questionId);
        parcel.writeInt(this.order);
        parcel.writeString(this.questionContent);
        // A null list is written as a length of -1, and createTypedArrayList then gives back null,
        // so the field can stay unset across a round trip.
        parcel.writeTypedList(this.answers);
        parcel.writeByte(this.isLastOne ? (byte)1 : (byte)0);
        parcel.writeLong(this.canAnswerNum);
        parcel.writeString(this.canAnswerNumDesc);
        parcel.writeParcelable(this.answerInfo, i);
        parcel.writeParcelable(this.submitAnswer, i);
        // onlineCount is a string, while canAnswerNum is a long with its own description string.
        parcel.writeString(onlineCount);
        parcel.writeLong(showTime);
    }

    public LiveQuestionBean(){}

    /**
     * Reads back in writeToParcel's exact order, passing each nested bean's class loader so its
     * CREATOR resolves.
     */
    protected LiveQuestionBean(Parcel parcel){
        this.liveId = parcel.readLong();
        this.questionId = parcel.readLong();
        this.order = parcel.readInt();
        this.questionContent = parcel.readString();
        this.answers = parcel.createTypedArrayList(OptionsBean.CREATOR);
        this.isLastOne = parcel.readByte() != 0;
        this.canAnswerNum = parcel.readLong();
        this.canAnswerNumDesc = parcel.readString();
        this.answerInfo = parcel.readParcelable(AnswerInfoBean.class.getClassLoader());
        this.submitAnswer = parcel.readParcelable(SubmitAnswerBean.class.getClassLoader());
        this.onlineCount = parcel.readString();
        this.showTime = parcel.readLong();
    }

    public static final Parcelable.Creator<LiveQuestionBean> CREATOR = new Parcelable.Creator<LiveQuestionBean>() {

        @Override
        public LiveQuestionBean createFromParcel(Parcel parcel) {
            return new LiveQuestionBean(parcel);
        }

        @Override
        public LiveQuestionBean[] newArray(int i) {
            return new LiveQuestionBean[i];
        }
    };
}
