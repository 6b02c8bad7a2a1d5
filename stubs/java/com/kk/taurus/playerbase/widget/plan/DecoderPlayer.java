// Replacement for the playerbase library: the one shared player of the app: a decoder that moves between player containers (list items, full screen) and keeps playing.
package com.kk.taurus.playerbase.widget.plan;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.callback.OnErrorListener;
import com.kk.taurus.playerbase.callback.OnPlayerEventListener;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.inter.IPlayer;
import com.kk.taurus.playerbase.setting.AspectRatio;
import com.kk.taurus.playerbase.setting.Rate;
import com.kk.taurus.playerbase.setting.VideoData;
import com.kk.taurus.playerbase.widget.BaseContainer;

import java.util.List;

public final class DecoderPlayer implements IPlayer {

    private static DecoderPlayer instance;
    private static Object configDataProvider;

    private final Context mContext;
    private BaseDecoder mDecoder;
    private BaseContainer mContainer;
    private VideoData mDataSource;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private boolean mUserPause;

    private final OnPlayerEventListener mEventRelay = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            if (mContainer != null) {
                mContainer.dispatchPlayEvent(eventCode, bundle);
            }
        }
    };
    private final OnErrorListener mErrorRelay = new OnErrorListener() {
        @Override
        public void onError(int errorCode, Bundle bundle) {
            if (mContainer != null) {
                mContainer.dispatchErrorEvent(errorCode, bundle);
            }
        }
    };

    private DecoderPlayer(Context context) {
        mContext = context.getApplicationContext();
        PlayerConfig.init(mContext, PlayerConfig.getTimerCounterInterval());
    }

    public static synchronized DecoderPlayer get(Context context) {
        if (instance == null) {
            instance = new DecoderPlayer(context);
        }
        return instance;
    }

    /** The app's provider of player settings (title, whether the controller shows, ...). */
    public static void setConfigDataProvider(Object provider) {
        configDataProvider = provider;
    }

    public static Object getConfigDataProvider() {
        return configDataProvider;
    }

    private BaseDecoder decoder() {
        if (mDecoder == null) {
            mDecoder = BaseDecoder.create(mContext);
            if (mDecoder != null) {
                mDecoder.setOnPlayerEventListener(mEventRelay);
                mDecoder.setOnErrorListener(mErrorRelay);
            }
        }
        return mDecoder;
    }

    // ---- containers ----

    /** Moves the video and the player's events to this container. */
    public void attachContainer(BaseContainer container) {
        if (container == mContainer) {
            return;
        }
        detachContainer();
        mContainer = container;
        if (container == null) {
            return;
        }
        container.setAspectRatio(mAspectRatio);
        container.bindPlayer(this);
        if (mDataSource != null) {
            container.dispatchPlayEvent(PLAYER_EVENT_ON_DATA_SOURCE_ATTACHED, null);
        }
        if (decoder() != null) {
            container.setVideoSize(mDecoder.getVideoWidth(), mDecoder.getVideoHeight());
            container.attachRender(this);
        }
        container.dispatchPlayEvent(PLAYER_EVENT_ON_CONTAINER_ATTACHED, null);
    }

    private void detachContainer() {
        if (mContainer != null) {
            BaseContainer old = mContainer;
            mContainer = null;
            old.dispatchPlayEvent(PLAYER_EVENT_ON_CONTAINER_DETACHED, null);
            old.detachRender();
            old.bindPlayer(null);
        }
    }

    public BaseContainer getReceiverContainer() {
        return mContainer;
    }

    /** Detaches the current container (the decoder keeps its state). */
    public void destroyContainer() {
        detachContainer();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio;
        if (mContainer != null) {
            mContainer.setAspectRatio(aspectRatio);
        }
    }

    /** Puts the player in the error state and tells the container. */
    public void setErrorState(int errorCode, Bundle bundle) {
        if (mDecoder != null) {
            mDecoder.mStatus = STATE_ERROR;
        }
        mErrorRelay.onError(errorCode, bundle);
    }

    // ---- IPlayer ----

    @Override
    public void setDataSource(VideoData data) {
        mDataSource = data;
        mUserPause = false;
        if (decoder() == null) {
            setErrorState(ERROR_EVENT_COMMON, null);
            return;
        }
        if (mContainer != null && !mContainer.hasRender()) {
            mContainer.attachRender(this);
        }
        mDecoder.setDataSource(data);
    }

    public boolean isDataSourceAvailable() {
        return mDataSource != null;
    }

    /** Prepared, started, paused or completed. */
    public boolean isInPlayback() {
        int s = getStatus();
        return mDecoder != null && (s == STATE_PREPARED || s == STATE_STARTED || s == STATE_PAUSED
                || s == STATE_PLAYBACK_COMPLETE);
    }

    @Override
    public void start() {
        if (mDecoder != null) {
            mUserPause = false;
            mDecoder.start();
        }
    }

    @Override
    public void start(int msc) {
        if (mDecoder != null) {
            mUserPause = false;
            mDecoder.start(msc);
        }
    }

    @Override
    public void pause() {
        if (mDecoder != null) {
            mDecoder.pause();
        }
    }

    /** A pause the user asked for: it stays until the user resumes. */
    public void userPause() {
        mUserPause = true;
        pause();
    }

    public boolean isUserPause() {
        return mUserPause;
    }

    @Override
    public void resume() {
        if (mDecoder != null) {
            mUserPause = false;
            mDecoder.resume();
        }
    }

    @Override
    public void seekTo(int msc) {
        if (mDecoder != null) {
            mDecoder.seekTo(msc);
        }
    }

    @Override
    public void rePlay(int msc) {
        if (mDataSource != null) {
            setDataSource(mDataSource);
            start(msc);
        }
    }

    @Override
    public void stop() {
        if (mDecoder != null) {
            mDecoder.stop();
        }
    }

    @Override
    public void reset() {
        if (mDecoder != null) {
            mDecoder.reset();
        }
    }

    /** Releases the decoder and the container; the next data source makes a new decoder. */
    @Override
    public void destroy() {
        detachContainer();
        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder.setOnPlayerEventListener(null);
            mDecoder.setOnErrorListener(null);
            mDecoder = null;
        }
        mDataSource = null;
    }

    @Override
    public boolean isPlaying() {
        return mDecoder != null && mDecoder.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mDecoder == null ? 0 : mDecoder.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mDecoder == null ? 0 : mDecoder.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return mDecoder == null ? 0 : mDecoder.getBufferPercentage();
    }

    @Override
    public int getVideoWidth() {
        return mDecoder == null ? 0 : mDecoder.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mDecoder == null ? 0 : mDecoder.getVideoHeight();
    }

    @Override
    public int getAudioSessionId() {
        return mDecoder == null ? 0 : mDecoder.getAudioSessionId();
    }

    @Override
    public int getStatus() {
        return mDecoder == null ? STATE_IDLE : mDecoder.getStatus();
    }

    @Override
    public Rate getCurrentDefinition() {
        return mDecoder == null ? null : mDecoder.getCurrentDefinition();
    }

    @Override
    public List<Rate> getVideoDefinitions() {
        return mDecoder == null ? null : mDecoder.getVideoDefinitions();
    }

    /** Plays the definition's address from the current position; the covers hear of it first (-9041011, "rate_data"). */
    @Override
    public void changeVideoDefinition(Rate rate) {
        if (mDecoder == null || rate == null) {
            return;
        }
        int position = mDecoder.getCurrentPosition();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rate_data", rate);
        mEventRelay.onPlayerEvent(-9041011, bundle);
        VideoData data = new VideoData(rate.getUrl());
        data.setRate(rate);
        setDataSource(data);
        start(position);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mDecoder != null) {
            mDecoder.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mDecoder != null) {
            mDecoder.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mDecoder != null) {
            mDecoder.setSurface(surface);
        }
    }
}
