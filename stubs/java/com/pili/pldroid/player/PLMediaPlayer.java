// Stand-in for the PLDroidPlayer SDK (Qiniu video decoder, native): decodes nothing; it goes through the
// player states and reports them to the listeners on the main thread. The duration is the one an MP4 file's
// header (mvhd) gives, read from a local file or fetched from a URL; playing reaches it and completes. A local
// file that cannot be opened is an error; other sources of unknown length (live streams) never complete.
// Video size is 0; the position is the time spent in the playing state.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class PLMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private PlayerState state = PlayerState.IDLE;
    private long basePosition;
    private long playingSince;
    /** The source's length in ms; 0 while unknown. */
    private volatile long duration;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.PLAYING && duration > 0) {
                basePosition = duration;
                state = PlayerState.COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(PLMediaPlayer.this);
                }
            }
        }
    };
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    /**
     * The context and options are ignored here, whereas the SDK player sets itself up from the
     * AVOptions.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        dataSource = path;
        basePosition = 0;
        duration = 0;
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
        if (!preparing.contains("://") || preparing.startsWith("file://")) {
            File file = new File(preparing.startsWith("file://") ? preparing.substring(7) : preparing);
            try (InputStream in = new FileInputStream(file)) {
                duration = mp4Duration(in);
            } catch (IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == PlayerState.PREPARING && preparing.equals(dataSource)) {
                            state = PlayerState.ERROR;
                            if (onErrorListener != null) {
                                onErrorListener.onError(PLMediaPlayer.this, -2); // open failed
                            }
                        }
                    }
                });
                return;
            }
        } else if (preparing.startsWith("http")) {
            // the length comes with the file's header; until then (or for a stream) it is unknown
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchDuration(preparing);
                }
            }, "PLMediaPlayer-probe").start();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PlayerState.PREPARING || !preparing.equals(dataSource)) {
                    return;
                }
                state = PlayerState.PREPARED;
                if (onPreparedListener != null) {
                    // The prepared time is always 0 here, whereas the SDK reports how long
                    // preparing took.
                    onPreparedListener.onPrepared(PLMediaPlayer.this, 0);
                }
                if (onBufferingUpdateListener != null) {
                    // Buffering is reported once, at a fixed 100 percent, whereas the SDK reports
                    // the real fill level as it buffers.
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
            scheduleCompletion();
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
            mainHandler.removeCallbacks(completion);
        }
    }

    public void stop() {
        basePosition = getCurrentPosition();
        state = PlayerState.IDLE;
        mainHandler.removeCallbacks(completion);
    }

    public void release() {
        stop();
        state = PlayerState.DESTROYED;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long msec) {
        basePosition = duration > 0 ? Math.min(Math.max(0, msec), duration) : Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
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
        return duration;
    }

    /** While playing a source of known length, completes when the position reaches it. */
    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (state == PlayerState.PLAYING && duration > 0) {
            mainHandler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void fetchDuration(final String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                final long length = mp4Duration(in);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(dataSource) && state != PlayerState.DESTROYED) {
                            duration = length;
                            scheduleCompletion();
                        }
                    }
                });
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            // unknown length: plays on like a stream
        }
    }

    /** The duration in ms an MP4 header gives (moov/mvhd: timescale and duration); 0 for other files. */
    static long mp4Duration(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        long end = Long.MAX_VALUE;
        long at = 0;
        while (at + 8 <= end) {
            long size;
            int type;
            try {
                size = in.readInt() & 0xffffffffL;
                type = in.readInt();
            } catch (IOException endOfFile) {
                return 0;
            }
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type == 0x6d6f6f76) { // "moov": look inside
                end = at + size;
                at += header;
                continue;
            }
            if (type == 0x6d766864) { // "mvhd"
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 ? 0 : units * 1000 / timescale;
            }
            if (size < header) {
                return 0;
            }
            for (long left = size - header; left > 0; ) {
                long skipped = in.skip(left);
                if (skipped <= 0) {
                    return 0;
                }
                left -= skipped;
            }
            at += size;
        }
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

    /**
     * The holder is ignored here, whereas the SDK draws the video onto it.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    /**
     * The surface is ignored here, whereas the SDK draws the video onto it.
     */
    public void setSurface(Surface surface) {
    }

    /**
     * The volume is not applied here, whereas the SDK sets the left and right gains.
     */
    public void setVolume(float left, float right) {
    }

    /**
     * Ignored here, whereas the SDK keeps the screen on while it plays.
     */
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

    /**
     * The listener is stored but never called here, whereas the SDK calls it once the video size
     * is known.
     */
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
