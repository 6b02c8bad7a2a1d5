/*
 * Serializable record that pairs one ScoreInfo with a timestamp, a count and a
 * MediaHandler.MediaResult category. Its setters return void, unlike ScoreInfo's, so create() is
 * the one-call way to fill all four fields.
 */
package com.dravenix.lookface.ui.expressionscore.bean;

import com.dravenix.lookface.ui.expressionscore.MediaHandler;

import java.io.Serializable;

public class ScoreRecord implements Serializable {

    private long time;//评分时间
    private int count;//评分次数
    private ScoreInfo info;//评分
    private MediaHandler.MediaResult category;//媒体类型

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ScoreInfo getInfo() {
        return info;
    }

    public void setInfo(ScoreInfo info) {
        this.info = info;
    }

    public MediaHandler.MediaResult getCategory() {
        return category;
    }

    public void setCategory(MediaHandler.MediaResult category) {
        this.category = category;
    }

    /**
     * Calls each setter in turn and stores info and category as passed, so a null argument leaves
     * that field null.
     */
    public static ScoreRecord create(long time, int count, ScoreInfo info, MediaHandler.MediaResult cttegory) {
        final ScoreRecord record = new ScoreRecord();
        record.setTime(time);
        record.setCount(count);
        record.setInfo(info);
        record.setCategory(cttegory);
        return record;
    }
}
