/*
 * A StandardPlayer that places its covers through LFCoverContainer and switches definition by
 * announcing the chosen Rate, then loading a new source built from that rate's URL.
 */
package com.dravenix.player.core;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.kk.taurus.playerbase.setting.Rate;
import com.kk.taurus.playerbase.setting.VideoData;
import com.kk.taurus.playerbase.widget.StandardPlayer;

public class LFPlayer extends StandardPlayer {

    public LFPlayer(Context context) {
        super(context);
    }

    public LFPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected com.kk.taurus.playerbase.inter.ICoverContainer getCoverContainer(Context context) {
        return new LFCoverContainer(context);
    }

    @Override
    public void changeVideoDefinition(Rate IRateDefinition) {
        // The event, with the rate under "rate_data", goes out before the source is replaced; the
        // new source is a plain VideoData holding the rate's URL directly.
        Bundle bundle = new Bundle();
        bundle.putSerializable("rate_data", IRateDefinition);
        onPlayerEvent(-9041011, bundle);
        // 定义新的数据源
        VideoData dataSource = new VideoData();
        dataSource.setData(IRateDefinition.getUrl());
        dataSource.setRate(IRateDefinition);
        super.setDataSource(dataSource);
    }
}
