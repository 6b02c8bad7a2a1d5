/*
 * Display model for one game player, built by two static factories from either a player-info bean
 * or a room player bean. Each factory always returns a new bean, and a null source leaves it with
 * default values (0 numbers, null strings). The two sources fill different subsets of fields, so
 * which fields are meaningful depends on which factory produced the bean. Plain getters and
 * setters expose every private field, and the class is Serializable.
 */
package com.dravenix.game.viewbean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.game.bean.GamePlayerInfoBean;
import com.dravenix.game.bean.GameRoomBean;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;

import java.io.Serializable;
import java.util.List;

public class GameUserViewBean extends MBaseBean implements Serializable {
    private long userId;
    private String headImage; //头像
    private String nickName; //昵称
    /**
     * Holds the level name string from either source.
     */
    private String grade; //等级称号
    /**
     * Filled from getLevelExperience for player info and from getEmpiricalScore for a room player.
     */
    private int gradeTotalValue;
    /**
     * Filled from getTotalExperience for player info only; a room-player bean keeps 0 here.
     */
    private int gradeValue;
    private int sex; //性别
    private String themeName;
    private String themeId;
    /**
     * Neither factory sets this list, so it stays null until a caller assigns it, and toString
     * leaves it out.
     */
    public List<CommonAdBean> adBeanList = null;
    /**
     * No factory sets this value, and toString does not print it.
     */
    private long type;
    private int gameTotalScore;
    /**
     * Leaves themeName, themeId, gameTotalScore and type at their defaults, since player info
     * supplies none of them.
     */
    public static GameUserViewBean build(GamePlayerInfoBean playerInfoBean) {
        GameUserViewBean bean = new GameUserViewBean();
        if (playerInfoBean != null) {
            bean.setUserId(playerInfoBean.getUserId());
            bean.setHeadImage(playerInfoBean.getAvatarUrl());
            bean.setNickName(playerInfoBean.getNickName());
            bean.setGrade(playerInfoBean.getLevelName());
            bean.setGradeTotalValue(playerInfoBean.getLevelExperience());
            bean.setGradeValue(playerInfoBean.getTotalExperience());
            bean.setSex(playerInfoBean.getGender());
        }
        return bean;
    }

    /**
     * Leaves gradeValue and type at their defaults. It is the only factory that fills the theme
     * fields and gameTotalScore.
     */
    public static GameUserViewBean build(GameRoomBean.PlayersBean playerBean) {
        GameUserViewBean bean = new GameUserViewBean();
        if (playerBean != null) {
            bean.setUserId(playerBean.getUserId());
            bean.setSex(playerBean.getSex());
            // The theme id is stored as text: String.valueOf turns 12 into "12".
            bean.setThemeId(String.valueOf(playerBean.getThemeId()));
            bean.setThemeName(playerBean.getThemeName());
            bean.setNickName(playerBean.getNickName());
            bean.setGrade(playerBean.getLevelName());
            bean.setHeadImage(playerBean.getAvatarUrl());
            bean.setGradeTotalValue(playerBean.getEmpiricalScore());
            bean.setGameTotalScore(playerBean.getGameTotalScore());
        }
        return bean;
    }

    public int getGameTotalScore() {
        return gameTotalScore;
    }

    public void setGameTotalScore(int gameTotalScore) {
        this.gameTotalScore = gameTotalScore;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getGradeTotalValue() {
        return gradeTotalValue;
    }

    public void setGradeTotalValue(int gradeTotalValue) {
        this.gradeTotalValue = gradeTotalValue;
    }

    public int getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(int gradeValue) {
        this.gradeValue = gradeValue;
    }

    @Override
    public String toString() {
        // Prints nine fields; adBeanList, type and gameTotalScore are left out.
        return "GameUserViewBean{" +
                "userId=" + userId +
                ", headImage='" + headImage + '\'' +
                ", nickName='" + nickName + '\'' +
                ", grade='" + grade + '\'' +
                ", gradeTotalValue=" + gradeTotalValue +
                ", gradeValue=" + gradeValue +
                ", sex=" + sex +
                ", themeName='" + themeName + '\'' +
                ", themeId='" + themeId + '\'' +
                '}';
    }
}
