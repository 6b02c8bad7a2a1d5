/*
 * Turns the theme list of a GameThemeBean into flat row objects for the hub, copying each field
 * one to one. The rows are built only through build and read through getters.
 */
package com.dravenix.game.viewbean;

import com.dravenix.game.bean.GameThemeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One theme row of the game hub.
 */
public class GameThemeViewBean {
    private long themeId;
    private String themeName;
    private String description;
    private long type;
    /**
     * Copied unchanged from the theme; the value meanings are those of GameThemeBean.
     */
    private int status;

    /**
     * A null bean or one without themes gives an empty list.
     */
    public static List<GameThemeViewBean> build(GameThemeBean bean) {
        // A fresh list on each call, so callers may change it without touching the bean.
        List<GameThemeViewBean> list = new ArrayList<>();
        if (bean != null && bean.themeList != null) {
            // Keeps the bean's order: row i comes from themeList entry i.
            for (GameThemeBean.Theme theme : bean.themeList) {
                GameThemeViewBean view = new GameThemeViewBean();
                view.themeId = theme.themeId;
                view.themeName = theme.themeName;
                view.description = theme.description;
                view.type = theme.type;
                view.status = theme.status;
                list.add(view);
            }
        }
        return list;
    }

    public long getThemeId() {
        return themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getDescription() {
        return description;
    }

    public long getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
