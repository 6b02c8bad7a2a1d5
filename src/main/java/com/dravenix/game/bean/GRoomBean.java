/*
 * Holds the state of one game room at a given scene: the scene type, the full question set, the
 * question now shown, the players, the countdown and progress texts, and the user and rank ids. It
 * nests GQuestionBean and GPlayerBean and implements Parcelable, so the whole state can be passed
 * as one object. writeToParcel and the Parcel constructor pair up field by field. Both lists are
 * written as typed lists and rebuilt with each element class's CREATOR, while the current question
 * goes through writeParcelable and is resolved with its class loader.
 */
package com.dravenix.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * @desc 房间模块信息
 */

public class GRoomBean extends MBaseBean implements Parcelable {

    /**
     * These are the values of sceneType; the comment on sceneId lists the same numbering.
     */
    public static final int SCENE_PREPARE = 1; // 准备
    public static final int SCENE_TRANSITIONS = 2; // 过渡
    public static final int SCENE_READ_QUESTION = 3; // 浏览题目
    public static final int SCENE_ANSWER = 4; // 答题
    public static final int SCENE_QUESTION_OVER = 5; // 答题结束
    public static final int SCENE_GAME_OVER = 6; // 游戏结束


    public String roomId;
    public long sceneId; // 说明 1 准备 2 过渡 3 浏览 4 答题 5 本题结束 6.游戏结束
    public int sceneType; // 场景类型 1准备、2过渡、3浏览、4答题、5本题结束、6游戏结束
    public List<GQuestionBean> allQuestions;
    public GQuestionBean currentQuestion;
    public List<GPlayerBean> players;
    public int countDown;// 倒计时 单位秒
    /**
     * Stored as an int flag rather than a boolean: 1 means disconnected and 0 means connected.
     */
    public int isDisconnect;// 0 false  已经连接 1 true 为断线
    public String questionNumber;// 表示进度
    public String questionIndex;// 本题序号
    public String questionStr; // 文字进行提示 【 开始游戏！、准备、过渡、本题统计、】这种话声音从答题场景传下去
    public long selfUserId; //加入房间后  会返回给自己的user_id
    public long rivalUserId; //加入房间后  会返回给对战人的user_id  人机为null
    public long selectedRankId; //选中的段位id
    public long myRankId; // 我的段位id

    /**
     * Counts the video and image questions in allQuestions with the same test as
     * GQuestionBean.isMediaType, and returns 0 for a null or empty list; for example, question
     * types 0, 2 and 1 give a count of 2.
     */
    public int getMediaQuestionCount() {
        int count = 0;
        if (allQuestions != null && !allQuestions.isEmpty()) {
            for (GQuestionBean item : allQuestions) {
                if (item.type == GQuestionBean.VIDEO_QUESTION || item.type == GQuestionBean.IMAGE_QUESTION) {
                    count++;
                }
            }
        }
        return count;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeLong(this.sceneId);
        dest.writeInt(this.sceneType);
        // A typed list writes no class names, so the constructor must rebuild it with
        // GQuestionBean.CREATOR; a null list is written as a length of -1 and comes back as null.
        dest.writeTypedList(this.allQuestions);
        // Written together with its class name so that readParcelable can find the creator; a null
        // current question reads back as null.
        dest.writeParcelable(this.currentQuestion, flags);
        dest.writeTypedList(this.players);
        dest.writeInt(this.countDown);
        dest.writeInt(this.isDisconnect);
        dest.writeString(this.questionNumber);
        dest.writeString(this.questionIndex);
        dest.writeString(this.questionStr);
        dest.writeLong(this.selfUserId);
        dest.writeLong(this.rivalUserId);
        dest.writeLong(this.selectedRankId);
        dest.writeLong(this.myRankId);
    }

    public GRoomBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each createTypedArrayList
     * call builds a new ArrayList through the element's CREATOR.
     */
    protected GRoomBean(Parcel in) {
        this.roomId = in.readString();
        this.sceneId = in.readLong();
        this.sceneType = in.readInt();
        this.allQuestions = in.createTypedArrayList(GQuestionBean.CREATOR);
        this.currentQuestion = in.readParcelable(GQuestionBean.class.getClassLoader());
        this.players = in.createTypedArrayList(GPlayerBean.CREATOR);
        this.countDown = in.readInt();
        this.isDisconnect = in.readInt();
        this.questionNumber = in.readString();
        this.questionIndex = in.readString();
        this.questionStr = in.readString();
        this.selfUserId = in.readLong();
        this.rivalUserId = in.readLong();
        this.selectedRankId = in.readLong();
        this.myRankId = in.readLong();
    }

    /**
     * Parcel readers use this creator to rebuild the room together with its nested questions and
     * players.
     */
    public static final Creator<GRoomBean> CREATOR = new Creator<GRoomBean>() {
        @Override
        public GRoomBean createFromParcel(Parcel source) {
            return new GRoomBean(source);
        }

        @Override
        public GRoomBean[] newArray(int size) {
            return new GRoomBean[size];
        }
    };
}
