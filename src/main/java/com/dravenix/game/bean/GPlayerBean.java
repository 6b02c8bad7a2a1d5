/*
 * Holds one match participant's profile, level, score totals and result for the current question,
 * and implements Parcelable so it can be passed between components. The int fields sex, userType
 * and gameResult take the constant sets declared at the top of the class. writeToParcel and the
 * Parcel constructor must handle all nineteen fields in the same order and with matching read and
 * write types, because a Parcel is read back strictly by position. CREATOR is the static hook that
 * readers such as GRoomBean's createTypedArrayList use to rebuild instances.
 */
package com.dravenix.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 参赛人员信息
 */

public class GPlayerBean extends MBaseBean implements Parcelable {

    /**
     * 用户为女性
     */
    public static final int SEX_GIRL = 1;

    /**
     * 用户为男性
     */
    public static final int SEX_BOY = 2;

    /**
     * 用户性别未知
     */
    public static final int SEX_UNKNOWN = 3;
    /**
     * 普通用户
     */
    public static final int USER_PERSON = 1;
    /**
     * 机器人（球球）
     */
    public static final int USER_MACHINE = 2;
    /**
     * 回答正确
     */
    public static final int RESULT_SUCCESS = 1;
    /**
     * 平局
     */
    public static final int RESULT_DRAW = 0;
    /**
     * 回答错误
     */
    public static final int RESULT_FAIL = 2;


    public long userId;
    public String avatarUrl;
    public String nickName;
    /**
     * Takes SEX_GIRL (1), SEX_BOY (2) or SEX_UNKNOWN (3).
     */
    public int sex;
    public String level;
    public String empiricalScore;
    public String gameTotalScore;
    public String gameTotalGold;
    public String nextLevelExp;
    /**
     * Takes USER_PERSON (1) or USER_MACHINE (2).
     */
    public int userType; // 1.普通用户 2.机器人
    public String gameEmpirical;
    /**
     * Takes RESULT_SUCCESS (1), RESULT_DRAW (0) or RESULT_FAIL (2); because RESULT_DRAW is 0, an
     * unset field reads as a draw.
     */
    public int gameResult; // 1.回答正确，0.平局，2 回答错误
    public long wechatId;
    public long danId;
    public String successiveVictory;
    public String starNumber;
    public String totalGold;
    public String continuityRight; //连胜场景所需积分 例如: 连胜1场+10 积分
    public String option; //选项题 option=A


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. A new field has to be added both here and in the
     * Parcel constructor at the same position, or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickName);
        dest.writeInt(this.sex);
        dest.writeString(this.level);
        dest.writeString(this.empiricalScore);
        dest.writeString(this.gameTotalScore);
        dest.writeString(this.gameTotalGold);
        dest.writeString(this.nextLevelExp);
        dest.writeInt(this.userType);
        dest.writeString(this.gameEmpirical);
        dest.writeInt(this.gameResult);
        dest.writeLong(this.wechatId);
        dest.writeLong(this.danId);
        dest.writeString(this.successiveVictory);
        dest.writeString(this.starNumber);
        dest.writeString(this.totalGold);
        dest.writeString(this.continuityRight);
        dest.writeString(this.option);
    }

    /**
     * Keeps a no-argument constructor, which Java would otherwise drop once the Parcel constructor
     * is declared.
     */
    public GPlayerBean() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, using readLong,
     * readString and readInt to match each write.
     */
    protected GPlayerBean(Parcel in) {
        this.userId = in.readLong();
        this.avatarUrl = in.readString();
        this.nickName = in.readString();
        this.sex = in.readInt();
        this.level = in.readString();
        this.empiricalScore = in.readString();
        this.gameTotalScore = in.readString();
        this.gameTotalGold = in.readString();
        this.nextLevelExp = in.readString();
        this.userType = in.readInt();
        this.gameEmpirical = in.readString();
        this.gameResult = in.readInt();
        this.wechatId = in.readLong();
        this.danId = in.readLong();
        this.successiveVictory = in.readString();
        this.starNumber = in.readString();
        this.totalGold = in.readString();
        this.continuityRight = in.readString();
        this.option = in.readString();
    }

    /**
     * Parcel readers look up this static field to rebuild single GPlayerBean instances and arrays
     * of them.
     */
    public static final Creator<GPlayerBean> CREATOR = new Creator<GPlayerBean>() {
        @Override
        public GPlayerBean createFromParcel(Parcel source) {
            return new GPlayerBean(source);
        }

        @Override
        public GPlayerBean[] newArray(int size) {
            return new GPlayerBean[size];
        }
    };
}
