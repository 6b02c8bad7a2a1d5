/*
 * Holds the result of one question: its ids and order, its text, its options, the respondent count
 * and revive data. It is made Parcelable by hand, so writeToParcel and the Parcel constructor must
 * read and write the same fields in the same order. A field added to one side but not the other
 * shifts every later read.
 */
package com.dravenix.liveanswer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class AnswerInfoBean extends MBaseBean implements Parcelable{
    public static final String TAG = "AnswerInfoBean";

    public long liveId;
    public long questionId;
    public int order;
    public String questionContent;
    public List<OptionsBean> answers;
    public long allRespondentsNum;
    public String allRespondentsNumDesc;
    public long resurrection;
    public String resurrectionDesc;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.liveId);
        parcel.writeLong(this.questionId);
        parcel.writeInt(this.order);
        parcel.writeString(this.questionContent);
        // A typed list written here must be read back with
        // createTypedArrayList(OptionsBean.CREATOR), which the Parcel constructor does.
        parcel.writeTypedList(this.answers);
        parcel.writeLong(this.allRespondentsNum);
        parcel.writeString(this.allRespondentsNumDesc);
        parcel.writeLong(this.resurrection);
        parcel.writeString(this.resurrectionDesc);
    }

    public AnswerInfoBean(){}

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected AnswerInfoBean(Parcel parcel){
        this.liveId = parcel.readLong();
        this.questionId = parcel.readLong();
        this.order = parcel.readInt();
        this.questionContent = parcel.readString();
        this.answers = parcel.createTypedArrayList(OptionsBean.CREATOR);
        this.allRespondentsNum = parcel.readLong();
        this.allRespondentsNumDesc = parcel.readString();
        this.resurrection = parcel.readLong();
        this.resurrectionDesc = parcel.readString();
    }

    public static final Creator<AnswerInfoBean> CREATOR = new Creator<AnswerInfoBean>() {

        @Override
        public AnswerInfoBean createFromParcel(Parcel parcel) {
            return new AnswerInfoBean(parcel);
        }

        @Override
        public AnswerInfoBean[] newArray(int i) {
            return new AnswerInfoBean[i];
        }
    };
}
