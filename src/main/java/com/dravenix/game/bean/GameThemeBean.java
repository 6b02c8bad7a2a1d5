package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Themes of the game hub (getTheme.api): each theme has an id, a name, a description, the game
 * type it starts and a status (0 = open).
 */
public class GameThemeBean extends MBaseBean {
    public List<Theme> themeList;

    public static class Theme implements Serializable {
        public long themeId;
        public String themeName;
        public String description;
        public long type;
        public int status;
    }
}
