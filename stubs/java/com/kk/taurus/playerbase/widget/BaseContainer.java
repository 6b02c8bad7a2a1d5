// Replacement for the playerbase library: the player view: a render layer for the video surface under a cover container; it holds the receivers, passes them the player's, covers' and owner's events, progress ticks, network changes and touch gestures.
package com.kk.taurus.playerbase.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.callback.GestureObserver;
import com.kk.taurus.playerbase.callback.OnCoverEventListener;
import com.kk.taurus.playerbase.callback.OnErrorListener;
import com.kk.taurus.playerbase.callback.OnPlayerEventListener;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.cover.base.BaseCover;
import com.kk.taurus.playerbase.cover.base.BaseReceiverCollections;
import com.kk.taurus.playerbase.cover.container.BaseCoverContainer;
import com.kk.taurus.playerbase.inter.ICoverContainer;
import com.kk.taurus.playerbase.inter.IPlayer;
import com.kk.taurus.playerbase.inter.IReceiver;
import com.kk.taurus.playerbase.setting.AspectRatio;
import com.kk.taurus.playerbase.utils.PUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseContainer extends FrameLayout {

    private final FrameLayout mRenderContainer;
    private final ICoverContainer mCoverContainer;
    private BaseReceiverCollections mReceiverCollections;
    private IPlayer mPlayer;
    private RenderView mRenderView;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int mVideoWidth;
    private int mVideoHeight;

    private OnPlayerEventListener mOnPlayerEventListener;
    private OnCoverEventListener mOnCoverEventListener;
    private OnErrorListener mOnErrorListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mTimerRunning;
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null || !mTimerRunning) {
                mTimerRunning = false;
                return;
            }
            int curr = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();
            int buffer = mPlayer.getBufferPercentage();
            for (IReceiver r : receivers()) {
                r.onTimerUpdate(curr, duration, buffer);
            }
            mHandler.postDelayed(this, PlayerConfig.getTimerCounterInterval() * 1000L);
        }
    };

    private boolean mGestureEnable = true;
    private boolean mChildTouchEnable = true;
    private final GestureDetector mGestureDetector;
    private Boolean mHorizontalSlide;
    private boolean mRightHalf;

    private int mNetType = -2;
    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChange();
        }
    };

    /** Receives the covers' events: passes them to the other receivers and the listener. */
    private final OnCoverEventListener mInternalCoverListener = new OnCoverEventListener() {
        @Override
        public void onCoverEvent(int eventCode, Bundle bundle) {
            BaseContainer.this.onCoverEvent(eventCode, bundle);
            if (mOnCoverEventListener != null) {
                mOnCoverEventListener.onCoverEvent(eventCode, bundle);
            }
        }
    };

    public BaseContainer(Context context) {
        this(context, null);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PlayerConfig.init(context, PlayerConfig.getTimerCounterInterval());
        setBackgroundColor(0xff000000);
        mRenderContainer = new FrameLayout(context);
        addView(mRenderContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCoverContainer = getCoverContainer(context);
        addView(mCoverContainer.getContainerView(),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    /** The cover container to use; subclasses return their own. */
    protected ICoverContainer getCoverContainer(Context context) {
        return new BaseCoverContainer(context);
    }

    // ---- receivers ----

    private List<IReceiver> receivers() {
        return mReceiverCollections == null ? new ArrayList<IReceiver>() : mReceiverCollections.getReceivers();
    }

    public void bindReceiverCollections(BaseReceiverCollections collections) {
        if (collections == mReceiverCollections) {
            return;
        }
        clearReceivers();
        mReceiverCollections = collections;
        if (collections == null) {
            return;
        }
        for (IReceiver r : collections.getReceivers()) {
            r.bindReceiverCollections(collections);
            if (r instanceof BaseCover) {
                mCoverContainer.addCover((BaseCover) r);
                ((BaseCover) r).setContainerWidth(getWidth());
            }
            r.bindPlayer(mPlayer, mInternalCoverListener);
        }
    }

    public BaseReceiverCollections getReceiverCollections() {
        return mReceiverCollections;
    }

    public <T extends IReceiver> T getReceiver(String key) {
        return mReceiverCollections == null ? null : mReceiverCollections.<T>getReceiver(key);
    }

    /** Takes every receiver out of this container (the collection itself is kept as it is). */
    public void clearReceivers() {
        if (mReceiverCollections == null) {
            return;
        }
        for (IReceiver r : mReceiverCollections.getReceivers()) {
            r.onReceiverUnBind();
            r.bindPlayer(null, null);
        }
        mCoverContainer.removeAllCovers();
        mReceiverCollections = null;
    }

    // ---- player binding and events ----

    /** Binds the player whose events this container shows (null to unbind). */
    public void bindPlayer(IPlayer player) {
        mPlayer = player;
        for (IReceiver r : receivers()) {
            r.bindPlayer(player, mInternalCoverListener);
        }
        if (player == null) {
            stopTimer();
        } else if (player.isPlaying()) {
            startTimer();
        }
    }

    public IPlayer getPlayer() {
        return mPlayer;
    }

    /** An event from the player: to the receivers, then to the OnPlayerEventListener. */
    public void dispatchPlayEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case IPlayer.PLAYER_EVENT_ON_START:
            case IPlayer.PLAYER_EVENT_ON_RESUME:
            case IPlayer.PLAYER_EVENT_ON_RENDER_START:
                startTimer();
                break;
            case IPlayer.PLAYER_EVENT_ON_PAUSE:
            case IPlayer.PLAYER_EVENT_ON_STOP:
            case IPlayer.PLAYER_EVENT_ON_DESTROY:
            case IPlayer.PLAYER_EVENT_ON_PLAY_COMPLETE:
                stopTimer();
                break;
            case IPlayer.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE:
                if (bundle != null) {
                    setVideoSize(bundle.getInt("video_width"), bundle.getInt("video_height"));
                }
                break;
            default:
                break;
        }
        for (IReceiver r : receivers()) {
            r.onNotifyPlayEvent(eventCode, bundle);
        }
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    /** An error from the player: to the receivers, then to the OnErrorListener. */
    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        stopTimer();
        for (IReceiver r : receivers()) {
            r.onNotifyErrorEvent(eventCode, bundle);
        }
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(eventCode, bundle);
        }
    }

    /** An event the owner sends to the receivers as if the player had sent it. */
    public void onBindPlayerEvent(int eventCode, Bundle bundle) {
        for (IReceiver r : receivers()) {
            r.onNotifyPlayEvent(eventCode, bundle);
        }
    }

    /** A cover event, passed to every receiver. */
    public void onCoverEvent(int eventCode, Bundle bundle) {
        for (IReceiver r : receivers()) {
            r.onCoverEvent(eventCode, bundle);
        }
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnCoverEventListener(OnCoverEventListener listener) {
        mOnCoverEventListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        if (mOnPlayerEventListener == listener) {
            mOnPlayerEventListener = null;
        }
    }

    public void removeCoverEventListener(OnCoverEventListener listener) {
        if (mOnCoverEventListener == listener) {
            mOnCoverEventListener = null;
        }
    }

    public void removeErrorEventListener(OnErrorListener listener) {
        if (mOnErrorListener == listener) {
            mOnErrorListener = null;
        }
    }

    private void startTimer() {
        if (!mTimerRunning) {
            mTimerRunning = true;
            mHandler.post(mTimer);
        }
    }

    private void stopTimer() {
        mTimerRunning = false;
        mHandler.removeCallbacks(mTimer);
    }

    // ---- render ----

    /** Puts a video surface in the render layer and hands it to the player when it is ready. */
    public void attachRender(final IPlayer player) {
        detachRender();
        mRenderView = new RenderView(getContext());
        mRenderView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        mRenderContainer.addView(mRenderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void detachRender() {
        if (mRenderView != null) {
            mRenderContainer.removeView(mRenderView);
            mRenderView = null;
        }
    }

    public boolean hasRender() {
        return mRenderView != null;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio == null ? AspectRatio.AspectRatio_FIT_PARENT : aspectRatio;
        if (mRenderView != null) {
            mRenderView.requestLayout();
        }
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (mRenderView != null) {
            mRenderView.requestLayout();
        }
    }

    /** A SurfaceView sized to the video by the aspect ratio. */
    private final class RenderView extends SurfaceView {
        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            float ratio = 0;
            switch (mAspectRatio) {
                case AspectRatio_16_9:
                    ratio = 16f / 9f;
                    break;
                case AspectRatio_4_3:
                    ratio = 4f / 3f;
                    break;
                case AspectRatio_MATCH_PARENT:
                    break;
                default:
                    if (mVideoWidth > 0 && mVideoHeight > 0) {
                        ratio = mVideoWidth / (float) mVideoHeight;
                    }
                    break;
            }
            if (ratio > 0 && w > 0 && h > 0) {
                boolean wider = w / (float) h > ratio;
                boolean fill = mAspectRatio == AspectRatio.AspectRatio_FILL_PARENT;
                if (mAspectRatio == AspectRatio.AspectRatio_ORIGIN && mVideoWidth > 0) {
                    w = Math.min(w, mVideoWidth);
                    h = Math.min(h, mVideoHeight);
                } else if (wider != fill) {
                    w = (int) (h * ratio);
                } else {
                    h = (int) (w / ratio);
                }
            }
            setMeasuredDimension(w, h);
        }
    }

    // ---- network ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mNetType = PUtils.getNetworkType(getContext());
        try {
            getContext().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (RuntimeException ignored) {
            // no connectivity broadcasts here
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            getContext().unregisterReceiver(mNetReceiver);
        } catch (RuntimeException ignored) {
            // was not registered
        }
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void onNetworkChange() {
        int type = PUtils.getNetworkType(getContext());
        int old = mNetType;
        mNetType = type;
        if (type == old) {
            return;
        }
        boolean wifi = type == ConnectivityManager.TYPE_WIFI;
        for (IReceiver r : receivers()) {
            if (r instanceof com.kk.taurus.playerbase.cover.base.BaseReceiver) {
                ((com.kk.taurus.playerbase.cover.base.BaseReceiver) r).setWifi(wifi);
            }
            if (type < 0) {
                r.onNetworkDisconnected();
            } else if (old < 0) {
                r.onNetworkConnected(type);
            } else {
                r.onNetworkTypeChanged(type);
            }
        }
    }

    // ---- gestures ----

    /** Whether touches on the player are turned into gestures for the covers. */
    public void setGestureEnable(boolean enable) {
        mGestureEnable = enable;
    }

    /** Whether touches reach the covers (and the gestures); off, they go on to the views behind. */
    public void setChildTouchEnable(boolean enable) {
        mChildTouchEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mChildTouchEnable || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (IReceiver r : receivers()) {
            if (r instanceof BaseCover) {
                ((BaseCover) r).setContainerWidth(w);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mChildTouchEnable) {
            return false;
        }
        if (!mGestureEnable) {
            return super.onTouchEvent(event);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mHorizontalSlide = null;
            for (GestureObserver o : observers()) {
                o.onEndGesture();
            }
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    private List<GestureObserver> observers() {
        List<GestureObserver> list = new ArrayList<>();
        for (IReceiver r : receivers()) {
            if (r instanceof GestureObserver) {
                list.add((GestureObserver) r);
            }
        }
        return list;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            mHorizontalSlide = null;
            mRightHalf = e.getX() > getWidth() / 2f;
            for (GestureObserver o : observers()) {
                o.onDown(e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (GestureObserver o : observers()) {
                o.onSingleTapUp(e);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            for (GestureObserver o : observers()) {
                o.onDoubleTap(e);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e1.getY() - e2.getY();
            if (mHorizontalSlide == null) {
                mHorizontalSlide = Math.abs(distanceX) >= Math.abs(distanceY);
                for (GestureObserver o : observers()) {
                    o.onGestureDirection(mHorizontalSlide);
                }
            }
            for (GestureObserver o : observers()) {
                o.onScroll(e1, e2, distanceX, distanceY);
                if (mHorizontalSlide) {
                    o.onHorizontalSlide(getWidth() == 0 ? 0 : dx / getWidth(), e1, e2, distanceX, distanceY);
                } else if (mRightHalf) {
                    o.onRightVerticalSlide(getHeight() == 0 ? 0 : dy / getHeight(), e1, e2, distanceX, distanceY);
                } else {
                    o.onLeftVerticalSlide(getHeight() == 0 ? 0 : dy / getHeight(), e1, e2, distanceX, distanceY);
                }
            }
            return true;
        }
    }
}
