/*
 * Wraps a room reconnect request as a command code plus a GameRoomReconnect parameter holding the
 * user id, room id and reConn value. Both levels are Serializable beans with plain accessors and a
 * toString for logging.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class GameRoomReConnectSocketBean extends MBaseBean implements Serializable {
    /**
     * cmdCode is a long that starts at 0, and the bean does not restrict it to particular values.
     */
    private long cmdCode;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public GameRoomReconnect getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(GameRoomReconnect cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not matter. It
     * stays null until setCmdParam is called.
     */
    private GameRoomReconnect cmdParam;

    /**
     * Nests cmdParam's own toString, or prints cmdParam=null when it was never set.
     */
    @Override
    public String toString() {
        return "GameRoomReConnectSocketBean{" +
                "cmdCode=" + cmdCode +
                ", cmdParam=" + cmdParam +
                '}';
    }

    public static class GameRoomReconnect implements Serializable {
        private long userId;
        private String roomId;
        private int reConn;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getReConn() {
            return reConn;
        }

        public void setReConn(int reConn) {
            this.reConn = reConn;
        }

        @Override
        public String toString() {
            return "GameRoomReconnect{" +
                    "userId=" + userId +
                    ", roomId='" + roomId + '\'' +
                    ", reConn=" + reConn +
                    '}';
        }
    }
}
