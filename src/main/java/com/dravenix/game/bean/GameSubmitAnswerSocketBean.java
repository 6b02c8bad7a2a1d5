/*
 * Message that carries one answer, sent as a command code and a parameter object holding the
 * question, room, scene, user and chosen option. Both levels are Serializable, so the whole
 * message can be serialized at once.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

/**
 * Submits the answer to a question (cmdCode 6004), sent on the game socket as {cmdCode, cmdParam}.
 */
public class GameSubmitAnswerSocketBean extends MBaseBean implements Serializable {

    /**
     * Not set by the class; a new instance holds 0 until setCmdCode is called.
     */
    private long cmdCode;
    private GameSubmitAnswer cmdParam;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public GameSubmitAnswer getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(GameSubmitAnswer cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * One submission per question: questionId with roomId and sceneId place the answer in its
     * round, and userId names the player.
     */
    public static class GameSubmitAnswer implements Serializable {
        private long questionId;
        private String roomId;
        private long sceneId;
        private long userId;
        /**
         * The chosen option is kept as a String, exactly as the caller sets it.
         */
        private String option;

        public long getQuestionId() {
            return questionId;
        }

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public long getSceneId() {
            return sceneId;
        }

        public void setSceneId(long sceneId) {
            this.sceneId = sceneId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }
    }
}
