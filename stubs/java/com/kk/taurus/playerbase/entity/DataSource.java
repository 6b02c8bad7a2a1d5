// Replacement for the playerbase library: a plain data source (an address or file path) for the player.
package com.kk.taurus.playerbase.entity;

import com.kk.taurus.playerbase.setting.VideoData;

public class DataSource extends VideoData {

    public DataSource() {
    }

    public DataSource(String data) {
        super(data);
    }
}
