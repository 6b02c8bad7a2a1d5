/*
 * Message that invites a friend to a round, built for the game socket as a command code plus its
 * parameters. The outer bean and the nested InvitedBean are both Serializable, so the whole
 * message can be serialized, and every field is set through setters.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

/**
 * Invites a friend to a round (cmdCode 6006), sent on the game socket as {cmdCode, cmdParam}.
 */
public class GameInvitedSocketBean extends MBaseBean implements Serializable {

    /**
     * The class never sets this; a new instance holds 0 until setCmdCode is called.
     */
    private long cmdCode;
    /**
     * Null until setCmdParam is called.
     */
    private InvitedBean cmdParam;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public InvitedBean getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(InvitedBean cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * Carries the invite id, the game type and the theme id and name of the round being offered.
     */
    public static class InvitedBean implements Serializable {
        private String inviteId;
        private long type;
        private long themeId;
        private String themeName;

        public String getInviteId() {
            return inviteId;
        }

        public void setInviteId(String inviteId) {
            this.inviteId = inviteId;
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
