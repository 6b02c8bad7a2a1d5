// Stand-in for the PLDroidPlayer SDK (Qiniu video decoder, native): a player view that also hands out raw
// audio/video frames; the stand-in decodes none, so the frame listeners are never called.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.PLMediaPlayer;

public class WeiguanPlayerView extends PLVideoTextureView {
    public WeiguanPlayerView(Context context) {
        super(context);
    }

    public WeiguanPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAudioFrameListener(PLMediaPlayer.OnAudioFrameListener listener) {
    }

    public void setOnVideoFrameListener(PLMediaPlayer.OnVideoFrameListener listener) {
    }
}
