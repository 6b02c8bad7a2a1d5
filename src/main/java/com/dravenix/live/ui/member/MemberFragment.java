/*
 * Plays a live room's stream in a PLVideoTextureView and reacts to player, network and phone-call
 * events. initView binds the view, shows the loading state, and through loadUserRelative sets
 * AVOptions and registers the player listeners. initDatas then either starts roomInfo.playUrl at
 * once or shows gprsDialog, whose confirm callback reaches refreshMembers to start playback. Most
 * player callbacks arrive through small forwarding classes that call package-private methods here,
 * while the info and error listeners are inline. onDestroyView stops playback and detaches every
 * listener through bindUserInfo, and onDestroy unbinds the views and unregisters the call-state
 * listener.
 */
package com.dravenix.live.ui.member;

import butterknife.internal.Utils;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.dravenix.live.ui.live.BaseLiveFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.widget.popup.CommonPopupWindow;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

/**
 * 直播间播放页
 */

public class MemberFragment extends BaseLiveFragment implements View.OnClickListener, CommonPopupWindow.OnPopupItemClickListener {

    /**
     * Hosts handed to the player's DNS cache service, which starts in loadUserRelative and stops
     * in bindUserInfo.
     */
    private static final String[] dnsHosts = {"live.hkstv.hk.lxdns.com"};
    /**
     * Set by ButterKnife.bind in initView and released in onDestroy; the release also sets
     * mVideoView to null.
     */
    Unbinder unbinder;
    @BindView(R.id.frag_member_vv)
    PLVideoTextureView mVideoView;
    private CommonPopupWindow morePopup;
    private TelephonyManager telephonyManager;
    /**
     * Kept so that onDestroy can pass this same instance with LISTEN_NONE and end the call-state
     * callbacks.
     */
    private CallStateListener phoneStateListener;
    private PLMediaPlayer.OnCompletionListener completionListener = PlaybackCompletionListener.create(this);
    /**
     * Returns true for every code. The code treats 200 as connected and hides the loading state
     * and the page-state controller, 340 only logs the stream metadata, and any other code is just
     * logged.
     */
    PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            logMessage("OnInfoListener " + what + " " + extra);
            switch (what) {
                case 200:
                    logMessage("Connected !");
                    mPageStateController.hideLoading();
                    mPageStateController.setVisibility(View.GONE);
                    break;
                case 340:
                    logMessage(mVideoView.getMetadata().toString());
                    break;
            }
            return true;
        }
    };
    PLMediaPlayer.OnPreparedListener preparedListener = PlaybackPreparedListener.create(this);
    PLMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = BufferingUpdateListener.create(this);
    PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = SeekCompleteListener.create(this);
    PLMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = VideoSizeChangedListener.create(this);
    /**
     * Chooses a toast text per error code and returns true for all codes; only -2 also schedules a
     * reopen of the play URL.
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            logMessage("errorCode " + errorCode);
            String toast;
            switch (errorCode) {
                case -4:
                    toast = "seek失败";
                    break;
                case -3:
                    toast = "IO错误";
                    break;
                case -2:
                    toast = "打开播放器失败";
                    // 2 秒后重新打开播放地址
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry runs 2000 ms later, and by then unbind in onDestroy may
                            // have set mVideoView to null. Each further -2 error schedules another
                            // retry, with no limit on how many.
                            if (mVideoView != null) {
                                mVideoView.setVideoPath(roomInfo.playUrl);
                                mVideoView.start();
                            }
                        }
                    }, 2000);
                    break;
                default:
                    toast = "未知错误";
                    break;
            }
            // The -3 case picks a text but shows no toast; -4, -2 and any other code each show
            // theirs.
            if (errorCode != -3) {
                ToastUtils.showShortToast(toast);
            }
            return true;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_member;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Must come first, because mVideoView is null until bound and loadUserRelative uses it
        // right away.
        unbinder = ButterKnife.bind(this, rootView);
        // The loading state stays up until the info listener sees code 200.
        mPageStateController.showLoading();
        loadUserRelative();
    }

    @Override
    protected void initListener() {
        super.initListener();
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener(this);
        // Call-state changes change the player's volume through CallStateListener until onDestroy
        // removes it.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Playback starts at once unless both hold: isLocationChecked is false and networkObserver
        // equals MOBILE_CONNECTED. For example, an unchecked session on MOBILE_CONNECTED shows the
        // dialog, while a null networkObserver starts at once.
        if (UserSession.getInstance().isLocationChecked() || networkObserver == null
                || networkObserver != ConnectivityStatus.MOBILE_CONNECTED) {
            mVideoView.setVideoPath(roomInfo.playUrl);
            mVideoView.start();
        } else {
            gprsDialog.show();
            // Confirming runs ResumePlaybackCallable.call, which calls refreshMembers.
            gprsDialog.setConfirmCallback(ResumePlaybackCallable.create(this));
        }
    }

    /**
     * Reached only through ResumePlaybackCallable. It dismisses gprsDialog, then loads and starts
     * the play URL, and it always returns true.
     */
    final Boolean refreshMembers() throws Exception {
        gprsDialog.dismiss();
        mVideoView.setVideoPath(roomInfo.playUrl);
        mVideoView.start();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen stays on only while the fragment is resumed; onPause clears the flag.
        mVideoView.setKeepScreenOn(true);
    }

    @Override
    protected void onLiveFinish() {
        finishActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.setKeepScreenOn(false);
    }

    @Override
    public void onDestroyView() {
        // Runs before the base teardown, while mVideoView is still bound; the field is nulled only
        // later, in onDestroy.
        bindUserInfo();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call mVideoView is null, so nothing past this point may touch it.
        unbinder.unbind();
        Log.e("live", "MemberFragment onDestroy");
        // Both fields are set together in initListener; the check covers the case where
        // initListener never ran.
        if (phoneStateListener != null && telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Called from initView. It starts the DNS cache, applies options and attaches the seven
     * listeners that bindUserInfo later detaches.
     */
    private void loadUserRelative() {
        try {
            PLNetworkManager.getInstance().startDnsCacheService(getContext(), dnsHosts);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        // 解码方式:0-硬解，1-软解
        options.setInteger("mediacodec", 0);
        // 直播播放器缓存时长, 单位 ms
        options.setInteger("cache-buffer-duration", 100);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setAVOptions(options);
        // 注册监听
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnInfoListener(infoListener);
        mVideoView.setOnErrorListener(errorListener);
        mVideoView.setOnBufferingUpdateListener(bufferingUpdateListener);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnVideoSizeChangedListener(videoSizeChangedListener);
        mVideoView.setOnSeekCompleteListener(seekCompleteListener);
    }

    /**
     * Undoes loadUserRelative: it stops playback, nulls each listener set there and stops the DNS
     * cache service.
     */
    private void bindUserInfo() {
        mVideoView.stopPlayback();
        mVideoView.setKeepScreenOn(false);
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnInfoListener(null);
        mVideoView.setOnErrorListener(null);
        mVideoView.setOnBufferingUpdateListener(null);
        mVideoView.setOnPreparedListener(null);
        mVideoView.setOnVideoSizeChangedListener(null);
        mVideoView.setOnSeekCompleteListener(null);
        PLNetworkManager.getInstance().stopDnsCacheService(getContext());
    }

    /**
     * Reached through PlaybackCompletionListener and shows a short toast.
     */
    void onPlaybackComplete(PLMediaPlayer mp) {
        ToastUtils.showShortToast(getResources().getString(R.string.video_complete));
    }

    /**
     * This method and the forwarded callbacks below only log, under the tag set in logMessage.
     */
    final void onPrepared(PLMediaPlayer player, int i) {
        logMessage("onPrepared");
    }

    void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
        logMessage("onBufferingUpdate" + percent);
    }

    void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        logMessage("onSeekComplete");
    }

    final void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
        logMessage("onVideoSizeChanged");
    }

    private void logMessage(String message) {
        Log.i("MemberFragment", message);
    }

    @Override
    protected void onMoreAction(View view) {
        // A new popup is built on each call and stored, so that onClick can dismiss the one that
        // is showing.
        morePopup = new CommonPopupWindow.Builder(getContext()).setContentView(R.layout.layout_member_bottom_more).
                setOnItemClickListener(this).create();
        // The popup is anchored bottom-end, offset by twice the anchor view's width and height.
        morePopup.showAtLocation(view, Gravity.END | Gravity.BOTTOM,
                view.getWidth() * 2, view.getHeight() * 2);
    }

    @Override
    public void onItemClick(View view, int layoutId) {
        // Sends clicks on the report item to onClick in this fragment.
        view.findViewById(R.id.layout_bottom_more_report_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 举报
            case R.id.layout_bottom_more_report_tv:
                // Opens the report screen for roomInfo.userId, then dismisses the popup if it is
                // still showing.
                ActivityNavigator.openReportDefault(getContext(), roomInfo.userId);
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                break;
        }
    }

    @Override
    public void onNetworkTransition(int networkState) {
        super.onNetworkTransition(networkState);

        // States 1, 2 and 4 pause playback, 3 and 6 resume it, 5 reloads the URL, and any other
        // value does nothing here.
        switch (networkState) {
            case 1:
                // Pauses only when isLocationChecked is false; a checked session keeps playing.
                if (!UserSession.getInstance().isLocationChecked() && mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                break;
            case 2:
                ToastUtils.showShortToast(getString(R.string.dialog_network_disconnect));
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                break;
            case 3:
                // Dismisses the dialog if it is showing and resumes playback when paused.
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                }
                break;
            case 4:
                // Same as state 2, but it first dismisses gprsDialog.
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                ToastUtils.showShortToast(getString(R.string.dialog_network_disconnect));
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                break;
            case 5:
                // Reloads the play URL. It starts playback if isLocationChecked is true; otherwise
                // it shows gprsDialog and pauses. The only confirm callback this class sets on
                // gprsDialog is the one in initDatas.
                mVideoView.setVideoPath(roomInfo.playUrl);
                if (UserSession.getInstance().isLocationChecked()) {
                    mVideoView.start();
                } else {
                    gprsDialog.show();
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                }
                break;
            case 6:
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static with a WeakReference, so the telephony registration does not keep the fragment alive.
     * Once the fragment is collected, callbacks do nothing.
     */
    private static class CallStateListener extends PhoneStateListener {
        WeakReference<MemberFragment> fragmentRef;

        CallStateListener(MemberFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            MemberFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (state) {
                    // Idle sets both channels to 1.0. Off-hook and ringing set both to 0.0, so a
                    // ringing call mutes the stream until the call returns to idle.
                    case TelephonyManager.CALL_STATE_IDLE:
                        fragment.mVideoView.setVolume(1.0f, 1.0f);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        fragment.mVideoView.setVolume(0.0f, 0.0f);
                        break;
                }
            }
        }
    }
}
