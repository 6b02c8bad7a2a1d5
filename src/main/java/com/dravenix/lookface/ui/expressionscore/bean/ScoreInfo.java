/*
 * Mutable, serializable holder for one rating: a numeric grade, a title, content text, a float
 * score and a selection flag. Every setter returns the same instance, so a value can be built in
 * one chained expression such as new ScoreInfo().setGrade(3).setScore(8.5f).
 */
package com.dravenix.lookface.ui.expressionscore.bean;

import java.io.Serializable;

public class ScoreInfo implements Serializable {
    private long grade;//分值(评级)；影片评分时是影片 id
    private String title;//评级标题
    private String content;//评级内容
    private float score;//评分

    /**
     * False until setSelected(true) is called; no other member reads it.
     */
    private boolean selected;

    public long getGrade() {
        return grade;
    }

    public ScoreInfo setGrade(long grade) {
        this.grade = grade;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ScoreInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ScoreInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public float getScore() {
        return score;
    }

    public ScoreInfo setScore(float score) {
        this.score = score;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public ScoreInfo setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
