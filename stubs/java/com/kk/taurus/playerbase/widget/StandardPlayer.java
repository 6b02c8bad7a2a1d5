// Replacement for the playerbase library: a player view with its own decoder: data source, start/pause/resume/stop, aspect ratio, definition change; its events go to its covers and listeners.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.callback.OnErrorListener;
import com.kk.taurus.playerbase.callback.OnPlayerEventListener;
import com.kk.taurus.playerbase.inter.IPlayer;
import com.kk.taurus.playerbase.setting.Rate;
import com.kk.taurus.playerbase.setting.VideoData;
import com.kk.taurus.playerbase.widget.plan.BaseDecoder;

import java.util.List;

public class StandardPlayer extends BaseContainer implements IPlayer {

    private BaseDecoder mDecoder;
    private VideoData mDataSource;
    private Object mDataProvider;

    private final OnPlayerEventListener mEventRelay = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            StandardPlayer.this.onPlayerEvent(eventCode, bundle);
        }
    };
    private final OnErrorListener mErrorRelay = new OnErrorListener() {
        @Override
        public void onError(int errorCode, Bundle bundle) {
            dispatchErrorEvent(errorCode, bundle);
        }
    };

    public StandardPlayer(Context context) {
        super(context);
        bindPlayer(this);
    }

    public StandardPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindPlayer(this);
    }

    /** An event of this player: to its covers and its OnPlayerEventListener. */
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        dispatchPlayEvent(eventCode, bundle);
    }

    public void setDataProvider(Object dataProvider) {
        mDataProvider = dataProvider;
    }

    public Object getDataProvider() {
        return mDataProvider;
    }

    private BaseDecoder decoder() {
        if (mDecoder == null) {
            mDecoder = BaseDecoder.create(getContext());
            if (mDecoder != null) {
                mDecoder.setOnPlayerEventListener(mEventRelay);
                mDecoder.setOnErrorListener(mErrorRelay);
            }
        }
        return mDecoder;
    }

    @Override
    public void setDataSource(VideoData data) {
        mDataSource = data;
        if (decoder() == null) {
            dispatchErrorEvent(ERROR_EVENT_COMMON, null);
            return;
        }
        if (!hasRender()) {
            attachRender(this);
        }
        mDecoder.setDataSource(data);
    }

    public boolean isDataSourceAvailable() {
        return mDataSource != null;
    }

    /** Takes the video surface away (the last frame disappears); the next data source brings a new one. */
    public void clearPlayerContainer() {
        detachRender();
    }

    @Override
    public void start() {
        if (mDecoder != null) {
            mDecoder.start();
        }
    }

    @Override
    public void start(int msc) {
        if (mDecoder != null) {
            mDecoder.start(msc);
        }
    }

    @Override
    public void pause() {
        if (mDecoder != null) {
            mDecoder.pause();
        }
    }

    @Override
    public void resume() {
        if (mDecoder != null) {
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

    @Override
    public void destroy() {
        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder.setOnPlayerEventListener(null);
            mDecoder.setOnErrorListener(null);
            mDecoder = null;
        }
        detachRender();
        clearReceivers();
    }

    /** Plays the given definition from the current position. */
    public void changeVideoDefinition(Rate rate) {
        if (rate == null) {
            return;
        }
        int position = getCurrentPosition();
        VideoData data = new VideoData(rate.getUrl());
        data.setRate(rate);
        setDataSource(data);
        start(position);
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
