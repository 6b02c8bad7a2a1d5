/*
 * RelativeLayout hosting a video surface, a NoDragSeekBar for progress, and an overlay layout and
 * image. A MediaPlayer is created after inflation, recreated on attach if missing, and released on
 * detach. A Handler on the looper of the thread that builds the view runs three messages: 1 resets
 * progress and starts polling, 2 polls every 100 ms and sets the bar to a percentage, and 3 hides
 * the overlay. stopPlayback, run on completion and on each new surface, ends polling, stops a
 * playing player, hides the overlay and queues another hide.
 */
package com.dravenix.game.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

/**
 * 播放视频的view
 */
public class GamePlayerView extends RelativeLayout implements MediaPlayer.OnCompletionListener, SurfaceHolder.Callback {

    @BindView(R.id.layout_game_playing_play_sfv)
    SurfaceView mSurfaceView;

    @BindView(R.id.layout_game_playing_seek_sb)
    NoDragSeekBar mSeekBar;

    @BindView(R.id.layout_game_playing_videolayout_rl)
    RelativeLayout mVideoLayout;

    @BindView(R.id.layout_game_playing_image_iv)
    ImageView mPlayImageView;

    /**
     * Null while the view is detached; message 2 dereferences it, which is why detaching clears
     * the handler queue first.
     */
    private MediaPlayer mediaPlayer;
    public final int stateReady = 1;
    public final int statePlaying = 2;
    public final int stateIdle = 1;
    public final int statePaused = 2;
    public final int stateStopped = 3;
    private String videoPath = "";
    private int playState = 0;

    public GamePlayerView(Context context) {
        this(context, null);
    }

    public GamePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bind runs before initPlayer because initPlayer uses mSurfaceView.
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the player is released and nulled, so reattaching builds a new one. On
        // the first attach, initPlayer has usually created it already.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending messages are dropped before release, so no queued poll reads position or
        // duration from a released or null player.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDetachedFromWindow();
    }

    private void initViews() {
        ButterKnife.bind(this);
        initPlayer();
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering the callback makes surfaceCreated run stopPlayback whenever a new surface is
        // made.
        mSurfaceView.getHolder().addCallback(this);
    }

    public void setPath(String path) {
    }

    private void hideControls() {
        mVideoLayout.setVisibility(GONE);
        mPlayImageView.setVisibility(GONE);
    }

    /**
     * Halts the 100 ms progress polling (messages 1 and 2) and queues message 3, which hides the
     * controls again after 2000 ms.
     */
    private void stopPlayback() {
        // Removing message 3 before sending it again leaves a single pending hide, timed 2000 ms
        // from the latest call.
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 2000);

        if (mediaPlayer != null) {
            // stop() is called only while the player is actually playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        hideControls();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //刚开始播放
                    mSeekBar.setProgress(0);
                    // The first poll runs 100 ms after the reset.
                    sendEmptyMessageDelayed(2, 100);
                    break;
                case 2:
                    //处理正在播放的进度更新
                    int position = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    // The next poll is queued before the progress is computed, so polling
                    // continues until message 2 is removed.
                    sendEmptyMessageDelayed(2, 100);

                    // The guard avoids dividing by zero. Float math keeps precision: a position of
                    // 1500 ms with a duration of 6000 ms gives 1500 * 100 / 6000 = 25.
                    if (duration != 0) {
                        int progress = (int) (position * 100.0f / duration);
                        mSeekBar.setProgress(progress);
                    }
                    break;
                case 3:
                    hideControls();
                    break;
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion ends the polling and hides the overlay, the same as a new surface does.
        stopPlayback();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Every new surface runs stopPlayback, which also queues a delayed hide after 2000 ms.
        stopPlayback();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
