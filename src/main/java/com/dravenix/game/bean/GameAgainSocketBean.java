/*
 * Wraps a play-again request sent over the socket: a command code and a parameter block with room
 * id, match type, theme id and theme name. It has the same shape as GameAgainAgreeSocketBean
 * except for the agree flag. Both classes implement Serializable.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class GameAgainSocketBean extends MBaseBean implements Serializable {

    /**
     * Holds the command identifier of the socket message; this class stores it without checking
     * it.
     */
    private long cmdCode;
    private GameAgainBean cmdParam;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public GameAgainBean getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(GameAgainBean cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * Must also be Serializable, or serializing the outer bean fails on the cmdParam field.
     */
    public static class GameAgainBean  implements Serializable{
        private String roomId; // 房间id
        /**
         * Takes values 1 to 5, following the same numbering as in GameAgainAgreeSocketBean.
         */
        private long type; // 1.匹配 2邀请 3排位 4个人中心 5排行榜的Top100
        private long themeId; // 主题id
        private String themeName; // "中国电影", 主题名称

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
    }
}
