// Replacement for the playerbase library: a receiver without a view: context, a main-thread handler, the bound player and do-nothing event hooks to override.
package com.kk.taurus.playerbase.cover.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kk.taurus.playerbase.callback.OnCoverEventListener;
import com.kk.taurus.playerbase.inter.IPlayer;
import com.kk.taurus.playerbase.inter.IReceiver;

public abstract class BaseReceiver implements IReceiver {

    protected Context mContext;
    protected IPlayer mPlayer;
    protected BaseReceiverCollections mReceiverCollections;
    /** Whether the network is Wi-Fi, kept up to date before the network hooks run. */
    protected boolean mIsWifi;
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleReceiverMessage(msg);
        }
    };
    private OnCoverEventListener mCoverEventListener;

    public BaseReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void bindPlayer(IPlayer player, OnCoverEventListener listener) {
        mPlayer = player;
        mCoverEventListener = listener;
        onBindPlayer();
    }

    /** Hook: a player has been bound (sync the views with its state). */
    protected void onBindPlayer() {
    }

    @Override
    public void bindReceiverCollections(BaseReceiverCollections collections) {
        mReceiverCollections = collections;
    }

    public final void setWifi(boolean wifi) {
        mIsWifi = wifi;
    }

    /** Hook: a message sent to mHandler. */
    protected void handleReceiverMessage(Message msg) {
    }

    /** Sends an event to the other receivers of the container and to its OnCoverEventListener. */
    protected void notifyCoverEvent(int eventCode, Bundle bundle) {
        if (mCoverEventListener != null) {
            mCoverEventListener.onCoverEvent(eventCode, bundle);
        }
    }

    protected Bundle obtainBundle() {
        return new Bundle();
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    protected Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    // ---- player helpers ----

    public IPlayer getPlayer() {
        return mPlayer;
    }

    protected boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    protected int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    protected int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    protected int getBufferPercentage() {
        return mPlayer == null ? 0 : mPlayer.getBufferPercentage();
    }

    protected int getPlayerStatus() {
        return mPlayer == null ? IPlayer.STATE_IDLE : mPlayer.getStatus();
    }

    /** Prepared, started, paused or completed. */
    protected boolean isInPlaybackState() {
        int s = getPlayerStatus();
        return mPlayer != null && s != IPlayer.STATE_ERROR && s != IPlayer.STATE_IDLE
                && s != IPlayer.STATE_INITIALIZED && s != IPlayer.STATE_STOPPED;
    }

    protected com.kk.taurus.playerbase.setting.Rate getCurrentDefinition() {
        return mPlayer == null ? null : mPlayer.getCurrentDefinition();
    }

    protected void requestStart() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    protected void requestPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    protected void requestResume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    protected void requestStop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    protected void requestSeek(int msc) {
        if (mPlayer != null) {
            mPlayer.seekTo(msc);
        }
    }

    /** Plays the current data source again from msc. */
    public void requestReplay(int msc) {
        if (mPlayer != null) {
            mPlayer.rePlay(msc);
        }
    }

    // ---- event hooks ----

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onNotifyErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverDataEvent(int eventCode, Object data) {
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
    }

    @Override
    public void onNetworkConnected(int netType) {
    }

    @Override
    public void onNetworkTypeChanged(int netType) {
    }

    @Override
    public void onNetworkDisconnected() {
    }

    @Override
    public void onReceiverUnBind() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
