/*
 * Drives a PLMediaPlayer behind playerbase's BaseDecoder: each command checks mStatus, acts on the
 * player and reports a numbered player event, and the player's callbacks land here and become
 * events too. setDataSource opens an address directly, or, for a UrlDataSource without one, first
 * asks VideoApi for it and re-enters with the answer. mTargetStatus keeps the caller's last
 * request so onPrepared can start or pause once asynchronous preparation ends, and startSeekPos
 * holds a seek to apply then. destroy releases and clears the player, after which the available()
 * guard makes most commands do nothing until a new source creates another.
 */
package com.dravenix.player.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.player.bean.PlayUrlInfoBean;
import com.dravenix.player.bean.Protocol;
import com.dravenix.player.bean.UrlDataSource;
import com.kk.taurus.playerbase.setting.Rate;
import com.kk.taurus.playerbase.setting.VideoData;
import com.kk.taurus.playerbase.widget.plan.BaseDecoder;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;
import java.util.List;

public class PLDecoderPlayer extends BaseDecoder
        implements PLMediaPlayer.OnBufferingUpdateListener,
        PLMediaPlayer.OnCompletionListener,
        PLMediaPlayer.OnErrorListener,
        PLMediaPlayer.OnInfoListener,
        PLMediaPlayer.OnPreparedListener,
        PLMediaPlayer.OnSeekCompleteListener,
        PLMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Also the request tag for VideoApi.getPlayUrl, with the same value in every instance.
     */
    private final String TAG = "PLDecoderPlayer";

    private PLMediaPlayer mMediaPlayer;
    /**
     * Last percent given by onBufferingUpdate; it is not reset when another source opens and
     * survives destroy.
     */
    private int mCurrentBufferPercentage;

    public PLDecoderPlayer(Context context) {
        super(context);
        mMediaPlayer = createMediaPlayer();
    }

    @Override
    public void setDataSource(VideoData dataSource) {
        super.setDataSource(dataSource);
        // Only a UrlDataSource with no data yet goes to resolve; once resolve has stored the
        // answer its data is non-null, and the same object takes the direct branch below.
        if (dataSource instanceof UrlDataSource && dataSource.getData() == null) {
            // A video of the short-video service: its id and source are known, its address is asked for first.
            resolve((UrlDataSource) dataSource);
            return;
        }
        if (dataSource != null) {
            Log.d(TAG, "url = " + dataSource.getData());
            this.mDataSource = dataSource;

            Bundle bundle = new Bundle();
            bundle.putSerializable("video_data", dataSource);
            onPlayerEvent(-9041013, bundle);
            openVideo(dataSource);
        }
    }

    /**
     * Detaches all seven callbacks; openVideo reattaches them but reset does not, so after reset
     * no player callback reaches this object until a source is opened.
     */
    private void resetListener() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.setOnErrorListener(null);
        }
    }

    private void attachListener() {
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    /**
     * 设置播放地址，播放器开始进行播放相关工作，由于加载视频需要时间，所以播放动作具有延迟性
     *
     * @param dataSource
     */
    private void openVideo(VideoData dataSource) {
        // Listeners come off before the old stream is stopped, so nothing it reports during the
        // switch reaches the handlers.
        resetListener();
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = createMediaPlayer();
            } else {
                // A player left from an earlier source is stopped first; a newly created one needs
                // no stop.
                mMediaPlayer.stop();
                mStatus = STATE_IDLE;
            }
            attachListener();
            // Status is INITIALIZED before setDataSource; if that throws IOException it stays so,
            // and the error event is sent with no bundle.
            mStatus = STATE_INITIALIZED;
            mMediaPlayer.setDataSource(dataSource.getData());
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; playback follows in onPrepared, according to mTargetStatus.
            mMediaPlayer.prepareAsync();
        } catch (IOException ex) {
            ex.printStackTrace();
            onErrorEvent(-8041000, null);
        }
    }

    private void resolve(final UrlDataSource source) {
        if (mMediaPlayer == null) {
            mMediaPlayer = createMediaPlayer();
        }
        // While the address is fetched the status is INITIALIZED, which start, pause, seekTo and
        // stop do not accept; a start() in that window only sets mTargetStatus, and onPrepared
        // acts on it later.
        mStatus = STATE_INITIALIZED;
        // The url field is sent as videoId and definition as source, always with the HTTP scheme.
        new VideoApi().getPlayUrl(TAG, source.getUrl(), source.getDefinition(), Protocol.HTTP.getScheme(),
                new NetworkManager.NetworkListener<PlayUrlInfoBean>() {
                    @Override
                    public void onSuccess(PlayUrlInfoBean result, String showMsg) {
                        // An answer for a source that was replaced (or a released player) is dropped.
                        if (source == mDataSource && available()) {
                            // No address is an empty one, which fails to open.
                            source.setData(result == null || result.url == null ? "" : result.url);
                            // Re-entering with the same object now takes the direct branch because
                            // its data is set, so one answer leads to one openVideo and no second
                            // lookup.
                            setDataSource(source);
                        }
                    }

                    @Override
                    public void onFailure(NetworkException<PlayUrlInfoBean> e, String showMsg) {
                        // A failed lookup reports the same error code as a failed open, under the
                        // same check that the source is still current.
                        if (source == mDataSource && available()) {
                            onErrorEvent(-8041000, null);
                        }
                    }
                });
    }

    /**
     * Every player, whether made in the constructor, openVideo or resolve, gets this same option
     * set.
     */
    private PLMediaPlayer createMediaPlayer() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);

        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 2);
        options.setInteger("prefer-format", 2);
        return new PLMediaPlayer(mContext, options);
    }

    /**
     * False only after destroy has cleared the player; openVideo and resolve create a new one,
     * making it true again.
     */
    private boolean available() {
        return mMediaPlayer != null;
    }

    @Override
    public void start() {
        if (available()) {
            // Accepted from PREPARED, PAUSED or PLAYBACK_COMPLETE; in any other state only
            // mTargetStatus changes, so a start during loading is carried out by onPrepared.
            if (mStatus == STATE_PREPARED || mStatus == STATE_PAUSED || mStatus == STATE_PLAYBACK_COMPLETE) {
                mMediaPlayer.start();
                mStatus = STATE_STARTED;

                mStatus = STATE_STARTED;
                Bundle bundle = new Bundle();
                bundle.putInt("position", startSeekPos);
                onPlayerEvent(-9041001, bundle);
            }
        }
        mTargetStatus = STATE_STARTED;
    }

    @Override
    public void start(int msc) {
        if (available()) {
            // A msc of 0 or less leaves any earlier pending position in place; unlike start(),
            // nothing at all is recorded when there is no player.
            if (msc > 0) {
                startSeekPos = msc;
            }
            start();
        }
    }

    @Override
    public void pause() {
        if (available()) {
            // Acts only from STARTED; the event carries the position read after pausing.
            if (mStatus == STATE_STARTED) {
                mMediaPlayer.pause();
                mStatus = STATE_PAUSED;

                Bundle bundle = new Bundle();
                bundle.putInt("position", getCurrentPosition());
                onPlayerEvent(-9041009, bundle);
            }
        }
        // Recorded even when nothing was paused, so onPrepared will not start a source that is
        // still loading.
        mTargetStatus = STATE_PAUSED;
    }

    @Override
    public void resume() {
        if (available()) {
            if (mStatus == STATE_PAUSED) {
                mMediaPlayer.start();
                mStatus = STATE_STARTED;

                Bundle bundle = new Bundle();
                bundle.putInt("position", getCurrentPosition());
                onPlayerEvent(-9041010, bundle);
            }
        }
        mTargetStatus = STATE_STARTED;
    }

    @Override
    public void seekTo(int msc) {
        if (available()) {
            // Seeks before preparation are ignored, which is why a pending position waits in
            // startSeekPos; neither mStatus nor mTargetStatus changes, and onSeekComplete later
            // sends a separate event.
            if (mStatus == STATE_PREPARED
                    || mStatus == STATE_STARTED
                    || mStatus == STATE_PAUSED
                    || mStatus == STATE_PLAYBACK_COMPLETE) {
                mMediaPlayer.seekTo(msc);

                Bundle bundle = new Bundle();
                bundle.putInt("position", msc);
                onPlayerEvent(-9041012, bundle);
            }
        }
    }

    @Override
    public void stop() {
        if (available()) {
            if (mStatus == STATE_PREPARED
                    || mStatus == STATE_STARTED
                    || mStatus == STATE_PAUSED
                    || mStatus == STATE_PLAYBACK_COMPLETE) {
                mMediaPlayer.stop();
                // start() does not accept STOPPED, so playing again needs a new setDataSource,
                // which runs openVideo.
                mStatus = STATE_STOPPED;

                onPlayerEvent(-9041017, null);
            }
        }
        mTargetStatus = STATE_STOPPED;
    }

    @Override
    public void reset() {
        if (available()) {
            // Stops whatever the current state, drops the callbacks and marks idle, without
            // sending an event.
            mMediaPlayer.stop();
            resetListener();
            mStatus = STATE_IDLE;
        }
        mTargetStatus = STATE_IDLE;
    }

    @Override
    public boolean isPlaying() {
        return available() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return available() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return available() ? (int) mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferPercentage() {
        // Not guarded by available(), unlike the other getters.
        return mCurrentBufferPercentage;
    }

    @Override
    public int getVideoWidth() {
        return available() ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return available() ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public Rate getCurrentDefinition() {
        return null;
    }

    @Override
    public List<Rate> getVideoDefinitions() {
        return null;
    }

    @Override
    public void changeVideoDefinition(Rate definition) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (available()) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public void destroy() {
        // A second destroy finds no player and sends no event.
        if (available()) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            onPlayerEvent(-9041018, null);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
            onPlayerEvent(-9041027, null);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
            onPlayerEvent(-9041033, null);
        }
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
        // Status is set first because the seekTo below only acts from PREPARED onward.
        mStatus = STATE_PREPARED;
        onPlayerEvent(-9041002, null);

        if (startSeekPos > 0) {
            // Example: start(3000) while loading stores 3000; here the player seeks to 3000,
            // startSeekPos drops to -1 so the next prepare does not seek again, and the target
            // STARTED then starts playback.
            seekTo(startSeekPos);
            startSeekPos = -1;
        }

        Log.d("PLDecoderPlayer", "mStatus = " + mStatus + " mTargetStatus = " + mTargetStatus);
        if (mTargetStatus == STATE_STARTED) {
            start();
        } else if (mTargetStatus == STATE_PAUSED) {
            // pause() acts only from STARTED, so here it leaves the player prepared but not
            // playing.
            pause();
        }
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int code, int infoExtra) {
        // Other info codes are ignored, and false is returned in every case.
        switch (code) {
            case 3:
                onPlayerEvent(-9041004, null);
                break;
            case 701:
                // Buffering start.
                onPlayerEvent(-9041005, null);
                break;
            case 702:
                // Buffering complete.
                onPlayerEvent(-9041006, null);
                break;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
        mCurrentBufferPercentage = percent;
    }

    @Override
    public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        onPlayerEvent(-9041007, null);
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        onPlayerEvent(-9041008, null);
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putInt("video_width", width);
        bundle.putInt("video_height", height);
        onPlayerEvent(-9041036, bundle);
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int code) {
        // The player's code goes under "key_error_extra" with the same error event id used by
        // openVideo and resolve; mStatus is left as it was.
        Log.d(TAG, "error_code : " + code);
        Bundle bundle = new Bundle();
        bundle.putInt("key_error_extra", code);
        onErrorEvent(-8041000, bundle);
        return false;
    }
}
