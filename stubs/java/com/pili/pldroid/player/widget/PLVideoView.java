// Stand-in for the PLDroidPlayer SDK (Qiniu video decoder, native): the player view, over the PLMediaPlayer stand-in.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;
import java.util.HashMap;

public class PLVideoView extends FrameLayout {
    private AVOptions options = new AVOptions();
    private PLMediaPlayer player;
    private String videoPath;
    private boolean startWhenPrepared;
    private long seekWhenPrepared = -1;
    private int aspectRatio;
    private View bufferingIndicator;
    private View coverView;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private int bufferPercentage;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Options are read only when setVideoPath builds the next player, so changing them does not
     * affect a player that is already open.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** Opens the path: a new player prepares it, and start() before or after that plays it. */
    public void setVideoPath(String path) {
        releasePlayer();
        videoPath = path;
        bufferPercentage = 0;
        player = new PLMediaPlayer(getContext(), options);
        player.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp, int preparedTime) {
                if (bufferingIndicator != null) {
                    bufferingIndicator.setVisibility(GONE);
                }
                // The cover is hidden as soon as preparing ends. The SDK view hides it when the
                // first video frame is rendered.
                if (coverView != null) {
                    coverView.setVisibility(GONE);
                }
                if (seekWhenPrepared >= 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = -1;
                }
                if (startWhenPrepared) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp, preparedTime);
                }
            }
        });
        player.setOnBufferingUpdateListener(new PLMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
                bufferPercentage = percent;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnSeekCompleteListener(onSeekCompleteListener);
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        try {
            player.setDataSource(path);
            // The indicator is shown only here, while preparing, and hidden in onPrepared.
            // Buffering during playback never shows it again, unlike the SDK view, which shows it
            // whenever the player buffers.
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(VISIBLE);
            }
            player.prepareAsync();
        } catch (IOException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, -2);
            }
        }
    }

    public void start() {
        startWhenPrepared = true;
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        releasePlayer();
    }

    public void seekTo(long position) {
        if (player != null && player.getPlayerState() != PlayerState.PREPARING && player.getPlayerState() != PlayerState.IDLE) {
            player.seekTo(position);
        } else {
            seekWhenPrepared = position;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public PlayerState getPlayerState() {
        return player == null ? PlayerState.IDLE : player.getPlayerState();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public HashMap<String, String> getMetadata() {
        return player == null ? new HashMap<String, String>() : player.getMetadata();
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * This only stores the value: layout and scaling never read it. The SDK view fits the rendered
     * video to the chosen ratio.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
        if (player != null) {
            player.setOnErrorListener(listener);
        }
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        if (player != null) {
            player.setOnInfoListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
        if (player != null) {
            player.setOnSeekCompleteListener(listener);
        }
    }

    /** Raw decoded frames; the stand-in decodes none, so these listeners are never called. */
    public void setOnAudioFrameListener(PLMediaPlayer.OnAudioFrameListener listener) {
    }

    public void setOnVideoFrameListener(PLMediaPlayer.OnVideoFrameListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
        if (player != null) {
            player.setOnVideoSizeChangedListener(listener);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
