/*
 * Wraps a socket match command: a command code plus a parameter block with theme name, match type
 * and theme id.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class GameMatchSocketBean extends MBaseBean implements Serializable {

    private long cmdCode;
    private GameMatch cmdParam;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public GameMatch getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(GameMatch cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * Embeds cmdParam through its own toString. GameMatch overrides none, so it prints as a class
     * name and hash code rather than its fields.
     */
    @Override
    public String toString() {
        return "GameMatchSocketBean{" +
                "cmdCode=" + cmdCode +
                ", cmdParam=" + cmdParam +
                '}';
    }

    /**
     * Serializable, so the envelope's cmdParam field can be serialized along with it.
     */
    public static class GameMatch implements Serializable {
        private String themeName;
        private long type;
        private long themeId;


        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public long getType() {
            return type;
        }

        public void setType(long type) {
            this.type = type;
        }

        public void setThemeId(long themeId) {
            this.themeId = themeId;
        }

        public long getThemeId() {
            return themeId;
        }


    }


}
