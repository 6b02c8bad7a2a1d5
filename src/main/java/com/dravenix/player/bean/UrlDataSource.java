/*
 * Holds the url and definition that PLDecoderPlayer.resolve sends to VideoApi.getPlayUrl as
 * videoId and source; the answer then fills the inherited data.
 */
package com.dravenix.player.bean;

import com.kk.taurus.playerbase.setting.VideoData;

public class UrlDataSource extends VideoData {
    private String url;
    private int definition;

    public UrlDataSource() {
    }

    public UrlDataSource(String url, int definition) {
        this.url = url;
        this.definition = definition;
    }

    public String getUrl() {
        return url;
    }

    public int getDefinition() {
        return this.definition;
    }
}
