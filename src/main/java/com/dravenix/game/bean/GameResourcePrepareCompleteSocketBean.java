/*
 * Message that reports one player's media as ready, sent as a command code and a parameter object
 * naming the room, scene and user. Both levels are Serializable, so the message can be serialized
 * whole.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

/**
 * Tells the room that this player's question media are ready (cmdCode 6003), sent on the game socket as {cmdCode, cmdParam}.
 */
public class GameResourcePrepareCompleteSocketBean extends MBaseBean implements Serializable {

    /**
     * Not set by the class; it stays 0 until setCmdCode is called.
     */
    private long cmdCode;
    private GameResPrePareComplete cmdParam;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public GameResPrePareComplete getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(GameResPrePareComplete cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * Identifies which player in which room and scene has finished preparing.
     */
    public static class GameResPrePareComplete implements Serializable {
        private String roomId;
        private long sceneId;
        private long userId;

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
    }
}
