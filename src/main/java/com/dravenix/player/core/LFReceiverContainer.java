/*
 * A BaseContainer whose only change is to supply LFCoverContainer, so covers added here are sorted
 * into the same five level layers used by LFPlayer.
 */
package com.dravenix.player.core;

import android.content.Context;
import android.util.AttributeSet;

public class LFReceiverContainer extends com.kk.taurus.playerbase.widget.BaseContainer {
    public LFReceiverContainer(Context context) {
        super(context);
    }

    public LFReceiverContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected com.kk.taurus.playerbase.inter.ICoverContainer getCoverContainer(Context context) {
        return new LFCoverContainer(context);
    }
}
