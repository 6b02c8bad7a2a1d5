/*
 * Plays a live stream from the URL passed to newInstance in a PLVideoTextureView, and keeps
 * playback in step with the page, network and phone state. initView binds the view, reads the URL
 * and installs the player options and listeners. initDatas then shows the loading state and starts
 * playback, and onInfo hides that state again. Network transitions pause or reload the same URL, a
 * failed open retries after two seconds, and a call-state listener mutes and restores the volume.
 * onDestroyView stops the player and detaches its listeners, and onDestroy unregisters the network
 * and phone listeners before unbinding the view.
 */
package com.dravenix.liveanswer;

import butterknife.internal.Utils;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.base.NetworkChangeListener2;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.util.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.ref.WeakReference;

/**
 * 直播答疑视频页面
 */
public class LiveAnswerFragment extends BaseLookFaceFragment implements NetworkChangeListener2 {

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy; unbinding sets
     * mVideoView back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.frag_live_answer_vv)
    PLVideoTextureView mVideoView;

    /**
     * Each listener is a method reference held in a field, so setupPlayer and releasePlayer attach
     * and detach the same instances.
     */
    private PLMediaPlayer.OnCompletionListener completionListener = this::onCompletion;
    PLMediaPlayer.OnInfoListener infoListener = this::onInfo;
    PLMediaPlayer.OnPreparedListener preparedListener = this::onPrepared;
    PLMediaPlayer.OnBufferingUpdateListener bufferingListener = this::onBufferingUpdate;
    PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = this::onSeekComplete;
    PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = this::onVideoSizeChanged;
    /**
     * Maps the player's error code to a message. Only code -2 triggers a retry, scheduled on the
     * view 2000 ms later through restartPlayback, which checks again that the view still exists.
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int i) {
            log("errorCode " + i);
            String errorMsg;
            switch (i) {
                case -4:
                    errorMsg = "seek失败";
                    break;
                case -3:
                    errorMsg = "IO错误";
                    break;
                case -2:
                    errorMsg = "打开播放器失败";
                    // 打开失败时延时重试
                    mVideoView.postDelayed(() -> restartPlayback(), 2000L);
                    break;
                default:
                    errorMsg = "未知错误";
                    break;
            }
            // IO errors (-3) get a message but are not logged, while every other code is logged.
            // The listener returns true for all codes.
            switch (i) {
                case -3:
                    break;
                default:
                    log(errorMsg);
            }
            return true;
        }
    };

    /**
     * Read from the arguments in initView and reused for every restart, whether after an open
     * failure or after a network recovery.
     */
    String playUrl;
    private TelephonyManager telephonyManager;
    private PhoneCallListener phoneCallListener;
    /**
     * Optional and null until setPlaybackCallback is called; it is notified only when the network
     * drops.
     */
    private PlaybackCallback playbackCallback;

    /**
     * Stores the URL under the key play_url, which initView reads back, so initView expects these
     * arguments to be present.
     */
    public static LiveAnswerFragment newInstance(String playUrl) {

        LiveAnswerFragment fragment = new LiveAnswerFragment();
        Bundle args = new Bundle();
        args.putString("play_url",playUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_live_answer;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Binding must come before setupPlayer, because setupPlayer configures mVideoView.
        unbinder = ButterKnife.bind(this, v);
        Bundle args = getArguments();
        playUrl = args.getString("play_url");
        setupPlayer();
    }

    @Override
    protected void initListener() {
        NetworkStateMonitor.getInstance().addListener(this);
        telephonyManager =
                (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener(this);
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The loading state stays up until onInfo receives code 10002.
        mPageStateController.showLoading();
        mVideoView.setVideoPath(playUrl);
        mVideoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.setKeepScreenOn(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.setKeepScreenOn(false);
    }

    @Override
    public void onDestroyView() {
        // Stops playback while the view still exists, before the base class tears the view down.
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkStateMonitor.getInstance().removeListener(this);
        // Both fields are null if initListener never ran, and in that case the unregister is
        // skipped.
        if (phoneCallListener != null && telephonyManager != null) {
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
        unbinder.unbind();
    }

    private void setupPlayer() {
        AVOptions avOptions = createAvOptions();
        // Sets full volume on both channels; PhoneCallListener returns to this level when a call
        // ends.
        mVideoView.setVolume(1, 1);
        //设置缩放模式
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setAVOptions(avOptions);

        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnInfoListener(infoListener);
        mVideoView.setOnErrorListener(errorListener);
        mVideoView.setOnBufferingUpdateListener(bufferingListener);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnVideoSizeChangedListener(videoSizeListener);
        mVideoView.setOnSeekCompleteListener(seekCompleteListener);
    }

    /**
     * Detaches the same seven listeners that setupPlayer installed, after stopping playback and
     * releasing the screen-on flag.
     */
    private void releasePlayer() {
        mVideoView.stopPlayback();
        mVideoView.setKeepScreenOn(false);
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnInfoListener(null);
        mVideoView.setOnErrorListener(null);
        mVideoView.setOnBufferingUpdateListener(null);
        mVideoView.setOnPreparedListener(null);
        mVideoView.setOnVideoSizeChangedListener(null);
        mVideoView.setOnSeekCompleteListener(null);
    }

    void onCompletion(PLMediaPlayer plMediaPlayer) {
        log(getResources().getString(R.string.video_complete));
    }

    /**
     * Only code 10002 hides the loading state and the page-state view; every other code is
     * ignored, and true is returned for all codes.
     */
    final boolean onInfo(PLMediaPlayer mp, int what, int extra) {
        switch (what) {
            case 10002:
                mPageStateController.hideLoading();
                mPageStateController.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return true;
    }

    final void onPrepared(PLMediaPlayer mp, int preparedTime) {
        log("onPrepared");
    }

    final void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
        log("onBufferingUpdate" + i);
    }

    final void onVideoSizeChanged(PLMediaPlayer player, int width, int height) {
        log("onVideoSizeChanged");
    }

    AVOptions createAvOptions() {
        AVOptions options = new AVOptions();
        // 设置连接超时时间，单位：毫秒
        options.setInteger("timeout", 10 * 1000);
        // 解码方式选择
        options.setInteger("mediacodec", 2);
        // 直播模式
        options.setInteger("live-streaming", 1);
        // 缓存 buffer duration 单位：毫秒
        options.setInteger("cache-buffer-duration", 100);
        // Sets the upper bound of the cache to 2000 ms, twenty times the 100 ms value set above.
        options.setInteger("max-cache-buffer-duration", 2000);
        return options;
    }

    private void restartPlayback() {
        // The delayed retry can fire after the view is gone; a null getView() or an unbound
        // mVideoView skips the restart.
        if (mVideoView != null && getView() != null) {
            mVideoView.setVideoPath(playUrl);
            mVideoView.start();
        }
    }

    void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        log("onSeekComplete");
    }

    private void log(String info){
    }

    @Override
    public void onNetworkTransition(int netType) {
        // Codes 2 and 4 notify the callback, show a toast and pause if the player is playing.
        // Codes 3, 5 and 6 set playUrl again and start playback, and any other code changes
        // nothing.
        switch (netType) {
            // 网络断开：暂停播放
            case 2:
            case 4:
                if (playbackCallback != null) {
                    playbackCallback.onNetworkDisconnect();
                }
                ToastUtils.showShortToast(getString(R.string.dialog_network_disconnect));
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                break;
            // 网络恢复：重新播放
            case 3:
            case 5:
            case 6:
                // The reload is skipped once the fragment's view no longer exists.
                if (getView() != null) {
                    mVideoView.setVideoPath(playUrl);
                    mVideoView.start();
                }
                break;
            default:
                break;
        }
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    /**
     * Holds the fragment through a WeakReference so that the telephony registration does not keep
     * it reachable; once the fragment is collected, call-state changes are ignored.
     */
    private static class PhoneCallListener extends PhoneStateListener {

        WeakReference<LiveAnswerFragment> fragmentRef;

        PhoneCallListener(LiveAnswerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LiveAnswerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return ;
            }
            switch (state) {
                // Ringing and an active call both mute the player, and returning to idle restores
                // full volume.
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    fragment.mVideoView.setVolume(0, 0);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    fragment.mVideoView.setVolume(1, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host to react when onNetworkTransition reports a disconnect; it is called
     * before the toast and the pause.
     */
    interface PlaybackCallback {
        void onNetworkDisconnect();
    }
}
