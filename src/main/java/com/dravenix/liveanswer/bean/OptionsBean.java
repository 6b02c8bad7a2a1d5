/*
 * Represents one answer option. It holds its text, its pick count and share, whether it is right,
 * whether the user chose it, and revive data. The adapters read these fields to draw the option
 * rows. The bean is Parcelable, with the nine fields written and read in one order.
 */
package com.dravenix.liveanswer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

public class OptionsBean extends MBaseBean implements Parcelable{
    public static final int QUESTION_ING_TYPE = 0;
    public static final int ANSWER_WITNESS_TYPE = 1;
    public static final int ANSWER_WRONG_TYPE = 2;
    public String option;
    public String content;
    public long selectNum;
    public String selectNumDesc;
    /**
     * AnswerAdapter uses this as the bar progress against a max of 100, so the expected range is 0
     * to 100.
     */
    public int proportion;
    /**
     * AnswerAdapter draws a right option in mode 2 and a wrong one in mode 1.
     */
    public boolean right;
    public String resurrectionDesc;
    /**
     * Marks the option the user picked. QuestionChoiceAdapter highlights it, and AnswerAdapter
     * colours it when it is wrong.
     */
    public boolean choice;
    /**
     * AnswerAdapter shows resurrectionDesc only when this is nonzero and the option is right.
     */
    public long resurrection;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.option);
        parcel.writeString(this.content);
        parcel.writeLong(this.selectNum);
        parcel.writeString(this.selectNumDesc);
        parcel.writeInt(this.proportion);
        parcel.writeByte(this.right ? (byte)1 : (byte)0);
        parcel.writeString(this.resurrectionDesc);
        parcel.writeByte(this.choice ? (byte)1 : (byte)0);
        parcel.writeLong(this.resurrection);
    }

    public OptionsBean(){}

    /**
     * Booleans come back from single bytes, where any nonzero byte means true, and all fields are
     * read in the order they were written.
     */
    protected OptionsBean(Parcel parcel){
        this.option = parcel.readString();
        this.content = parcel.readString();
        this.selectNum = parcel.readLong();
        this.selectNumDesc = parcel.readString();
        this.proportion = parcel.readInt();
        this.right = parcel.readByte() != 0;
        this.resurrectionDesc = parcel.readString();
        this.choice = parcel.readByte() != 0;
        this.resurrection = parcel.readLong();
    }

    public static final Parcelable.Creator<OptionsBean> CREATOR = new Parcelable.Creator<OptionsBean>() {

        @Override
        public OptionsBean createFromParcel(Parcel parcel) {
            return new OptionsBean(parcel);
        }

        @Override
        public OptionsBean[] newArray(int i) {
            return new OptionsBean[i];
        }
    };
}
