/*
 * Wraps a socket message that answers a play-again request: a command code plus a parameter block
 * naming the room, match type, theme and whether this side agreed. One such message arrives for
 * each side, so a restart can only be decided once both sides' isAgree values are known. The
 * envelope and the nested class both implement Serializable; the nested class needs it because the
 * envelope holds it in a field.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

/**
 * @desc 是否同意继续游戏的消息 逻辑是每一方允许再来一次都会发一次，需要通过是否都同意来判断
 */

public class GameAgainAgreeSocketBean extends MBaseBean implements Serializable {

    private long cmdCode;
    private GameAgainAgreeBean cmdParam;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public GameAgainAgreeBean getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(GameAgainAgreeBean cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * Static nested, so it can be built without an outer instance. It carries the same fields as
     * GameAgainSocketBean.GameAgainBean plus isAgree.
     */
    public static class GameAgainAgreeBean implements Serializable{
        private String roomId; // 房间id
        private long type; // 1.匹配 2邀请 3排位 4个人中心 5排行榜的Top100
        private long themeId; // 主题id
        private String themeName; // "中国电影", 主题名称
        /**
         * Stored as a long flag rather than a boolean: 1 agrees and 0 declines, and an unset field
         * reads as 0.
         */
        private long isAgree; // 是否同意再来一次1同意，0不同意

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public long getType() {
            return type;
        }

        public void setType(long type) {
            this.type = type;
        }

        public long getThemeId() {
            return themeId;
        }

        public void setThemeId(long themeId) {
            this.themeId = themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public long getIsAgree() {
            return isAgree;
        }

        public void setIsAgree(long isAgree) {
            this.isAgree = isAgree;
        }
    }

}
