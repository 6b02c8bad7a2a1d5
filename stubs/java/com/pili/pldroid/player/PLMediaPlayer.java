// Stand-in for the PLDroidPlayer SDK (Qiniu video decoder, native): decodes nothing; it goes through the
// player states and reports them to the listeners on the main thread. Duration and video size are 0;
// the position is the time spent in the playing state.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

public class PLMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private PlayerState state = PlayerState.IDLE;
    private long basePosition;
    private long playingSince;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        dataSource = path;
        basePosition = 0;
        state = PlayerState.IDLE;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        state = PlayerState.PREPARING;
        final String preparing = dataSource;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PlayerState.PREPARING || !preparing.equals(dataSource)) {
                    return;
                }
                state = PlayerState.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PLMediaPlayer.this, 0);
                }
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(PLMediaPlayer.this, 100);
                }
            }
        });
    }

    public void start() {
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            if (state == PlayerState.COMPLETED) {
                basePosition = 0;
            }
            boolean firstFrame = state == PlayerState.PREPARED;
            state = PlayerState.PLAYING;
            playingSince = SystemClock.uptimeMillis();
            if (firstFrame) {
                // the first frame is "rendered" (MEDIA_INFO_VIDEO_RENDERING_START)
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == PlayerState.PLAYING && onInfoListener != null) {
                            onInfoListener.onInfo(PLMediaPlayer.this, 3, 0);
                        }
                    }
                });
            }
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            basePosition = getCurrentPosition();
            state = PlayerState.PAUSED;
        }
    }

    public void stop() {
        basePosition = getCurrentPosition();
        state = PlayerState.IDLE;
    }

    public void release() {
        stop();
        state = PlayerState.DESTROYED;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long msec) {
        basePosition = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(PLMediaPlayer.this);
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getCurrentPosition() {
        if (state == PlayerState.PLAYING) {
            return basePosition + SystemClock.uptimeMillis() - playingSince;
        }
        return basePosition;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        if (dataSource != null) {
            metadata.put("url", dataSource);
        }
        return metadata;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp, int preparedTime);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    public interface OnAudioFrameListener {
        void onAudioFrameAvailable(byte[] data, int size, int sampleRate, int channels, int dataWidth, long ts);
    }

    public interface OnVideoFrameListener {
        void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
    }
}
