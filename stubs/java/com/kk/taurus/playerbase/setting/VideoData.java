// Replacement for the playerbase library: what to play: an address or path, and the definition it is.
package com.kk.taurus.playerbase.setting;

import java.io.Serializable;

public class VideoData implements Serializable {
    private String data;
    private Rate rate;
    private long startPos;

    public VideoData() {
    }

    public VideoData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }
}
