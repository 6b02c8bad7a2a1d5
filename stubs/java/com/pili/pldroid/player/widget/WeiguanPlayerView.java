// Stand-in for the PLDroidPlayer SDK (Qiniu video decoder, native): the player view that hands out raw
// audio/video frames (setOnAudioFrameListener / setOnVideoFrameListener of PLVideoView).
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WeiguanPlayerView extends PLVideoTextureView {
    public WeiguanPlayerView(Context context) {
        super(context);
    }

    public WeiguanPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
