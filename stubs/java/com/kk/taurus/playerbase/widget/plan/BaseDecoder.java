// Replacement for the playerbase library: base of a decoder (the object that really plays): its state fields and the event callbacks its owner listens to. A decoder class is made by name, with a (Context) constructor.
package com.kk.taurus.playerbase.widget.plan;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.callback.OnErrorListener;
import com.kk.taurus.playerbase.callback.OnPlayerEventListener;
import com.kk.taurus.playerbase.inter.IPlayer;
import com.kk.taurus.playerbase.setting.DecoderType;
import com.kk.taurus.playerbase.setting.DecoderTypeEntity;
import com.kk.taurus.playerbase.setting.VideoData;

public abstract class BaseDecoder implements IPlayer {

    protected Context mContext;
    protected int mStatus = STATE_IDLE;
    protected int mTargetStatus = STATE_IDLE;
    protected int startSeekPos;
    protected VideoData mDataSource;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorListener mOnErrorListener;

    public BaseDecoder(Context context) {
        mContext = context;
    }

    /** Makes the registered default decoder (see DecoderType); null when none can be made. */
    public static BaseDecoder create(Context context) {
        DecoderTypeEntity entity = DecoderType.getInstance().getDefaultDecoderEntity();
        if (entity == null) {
            return null;
        }
        try {
            Object o = Class.forName(entity.getClassPath()).getConstructor(Context.class).newInstance(context);
            return o instanceof BaseDecoder ? (BaseDecoder) o : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setDataSource(VideoData data) {
        mDataSource = data;
    }

    public VideoData getDataSource() {
        return mDataSource;
    }

    @Override
    public void rePlay(int msc) {
        if (mDataSource != null) {
            setDataSource(mDataSource);
            start(msc);
        }
    }

    protected void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == PLAYER_EVENT_ON_PLAY_COMPLETE) {
            mStatus = STATE_PLAYBACK_COMPLETE;
        }
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected void onErrorEvent(int eventCode, Bundle bundle) {
        mStatus = STATE_ERROR;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(eventCode, bundle);
        }
    }
}
