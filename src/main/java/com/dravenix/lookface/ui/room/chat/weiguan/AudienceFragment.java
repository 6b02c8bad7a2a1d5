/*
 * Plays a room's live stream for a viewer inside the shared chat room screen and opens user and
 * beauty dialogs from taps. initView binds the player view, then setupPlayer sets its options and
 * listeners. initDatas starts the stream at once, or waits for the mobile data dialog, whose
 * confirm callback starts it. Network and phone state callbacks pause, resume, reload or mute that
 * same player. onDestroyView stops it and drops its listeners before the view binding is cleared.
 */
package com.dravenix.lookface.ui.room.chat.weiguan;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.room.bean.RoomMember;
import com.dravenix.lookface.ui.room.chat.BaseChatRoomFragment;
import com.dravenix.lookface.ui.room.chat.ChatBeautifyDialog;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.room.RoomInfoGiftDialog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;
import com.pili.pldroid.player.widget.WeiguanPlayerView;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public class AudienceFragment extends BaseChatRoomFragment {
    @BindView(R.id.frag_audience_vv)
    WeiguanPlayerView mVideoView;

    Unbinder unbinder;

    private RoomInfoGiftDialog giftDialog;

    /**
     * Host list handed to the player's DNS cache service when setupPlayer starts it; setupPlayers
     * stops that service again.
     */
    private static final String[] dnsHosts = new String[]{
            "live.hkstv.hk.lxdns.com"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_audience;
    }


    @Override
    protected boolean isDelayedHide() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first: setupPlayer below configures mVideoView, which stays null until
        // ButterKnife fills it.
        unbinder = ButterKnife.bind(AudienceFragment.this, view);
        // Created here because initListener and the tap handlers use giftDialog without a null
        // check.
        giftDialog = new RoomInfoGiftDialog();
        // Passes 0 as the mediacodec option and 1 as live-streaming; see setupPlayer.
        setupPlayer(0, 1);
    }

    @Override
    protected void initListener() {
        super.initListener();
        giftDialog.setOnReportListener(AudienceFragment.this::onReportUser);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // On mobile data, ask before playing unless the user already allowed it
        if (!UserSession.getInstance().isLocationChecked() && networkObserver != null &&
                networkObserver == ConnectivityStatus.MOBILE_CONNECTED) {
            gprsDialog.show();
            // The confirm callback takes a Callable<Boolean>, which loadUpMicList fits.
            gprsDialog.setConfirmCallback(this::loadUpMicList);
        } else {
            mVideoView.setVideoPath(roomInfo.playUrl);
            mVideoView.start();
        }
    }

    /**
     * Confirm action of the mobile data dialog: closes the dialog, then loads and starts the
     * room's play URL, and always returns true.
     */
    final Boolean loadUpMicList() throws Exception {
        gprsDialog.dismiss();
        mVideoView.setVideoPath(roomInfo.playUrl);
        mVideoView.start();
        return true;
    }

    @Override
    protected void startChat() {
        super.startChat();
        // Looks up this user's own entry in members; if there is none, the chat view is left as it
        // is.
        RoomMember hostMember = members.get(selfUserId);
        if (hostMember != null) {
            chatView.switchToMicView(hostMember);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen stays on only while the fragment is resumed; onPause and setupPlayers clear
        // the flag again.
        mVideoView.setKeepScreenOn(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.setKeepScreenOn(false);
    }

    @Override
    public void onPlayerClick(long uid, int[] positon) {
        // A positive uid opens that user's info dialog once their relation data is fetched; zero
        // or a negative uid opens the beauty dialog for this room instead.
        if (uid > 0) {
            fetchUserRelative(uid, relative -> showStandDialog(positon, uid, relative));
        } else {
            ChatBeautifyDialog.show(roomNum, roomType, getChildFragmentManager());
        }
    }

    final void showStandDialog(int[] positon, long uid, UserRelativeBean relative) {
        // The relation data arrives through a callback, so the fragment may no longer be added by
        // then; in that case no dialog is shown.
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }
        // Acts as a toggle: a tap while the dialog is shown closes it instead of opening it again.
        if (!giftDialog.isAdded()) {
            if (roomType == 2) {
                // Only room type 2 records the seat, counted from one: a tap on position index 0
                // gives standPoint 1.
                relative.standPoint = positon[0] + 1;
            }
            relative.roomNum = roomNum;
            relative.roomType = roomType;
            giftDialog.setUserInfo(uid, relative);
            giftDialog.show(getChildFragmentManager());
        } else {
            giftDialog.dismiss();
        }
    }

    @Override
    public void onHostAction() {
        // Opens the same dialog as a seat tap, but for the room host's id and without a seat
        // number.
        fetchUserRelative(roomInfo.userId, this::openUserInfoDialog);
    }

    private void openUserInfoDialog(UserRelativeBean relative) {
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }
        // Toggles the dialog the same way showStandDialog does.
        if (!giftDialog.isAdded()) {
            if (!isDetached()) {
                relative.roomNum = roomNum;
                relative.roomType = roomType;
                giftDialog.setUserInfo(roomInfo.userId, relative);
                giftDialog.show(getChildFragmentManager());
            }
        } else {
            giftDialog.dismiss();
        }
    }

    @Override
    protected void onPhoneStateChanged(int state) {
        // Mutes the stream while a call rings or is active and restores full volume when the line
        // is idle. Other states leave the volume as it is. The current state may be told as soon as
        // the listener is registered in onCreate, before the player view exists: nothing plays yet.
        if (mVideoView == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                mVideoView.setVolume(1, 1);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                mVideoView.setVolume(0, 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        //停止播放 && 释放播放器资源
        setupPlayers();
        super.onDestroyView();
        // Unbinding sets mVideoView to null, so setupPlayers above must run before this line.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a short toast when the stream ends; playback is not restarted.
     */
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            MToastUtils.showShortToast(getContext().getApplicationContext(), AudienceFragment.this.getResources().getString(R.string.video_complete));
        }
    };

    /**
     * Only logs through logDebug, which does nothing, so no event changes playback; returns true
     * for every event.
     */
    PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            logDebug("OnInfoListener " + what + " " + extra);
            switch (what) {
                case 200: // connected
                    logDebug("Connected !");
                    break;
                case 340: // metadata
                    logDebug("" + mVideoView.getMetadata());
                    break;
                case 701: // buffering start
                    logDebug("OnInfoListener " + what + " " + extra);
                    break;
                case 702: // buffering end
                    logDebug("OnInfoListener " + what + " " + extra);
                    break;
            }
            return true;
        }
    };

    /**
     * Allows a single reload after an open failure; the -2 branch of errorListener sets it and
     * onPrepared clears it.
     */
    private boolean openRetried;

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            logDebug("errorCode " + errorCode);
            // Default text for codes not listed below; the chosen text is shown as a toast for
            // every code except -3.
            String hint = "未知错误";
            switch (errorCode) {
                case -4:
                    hint = "seek\u5931\u8d25";
                    break;
                case -3:
                    hint = "IO\u9519\u8bef";
                    break;
                case -2:
                    hint = "打开播放器失败";
                    // For -2 the same URL is loaded and started again once until the stream prepares.
                    if (!openRetried) {
                        // Example: a first -2 reloads the stream and shows the toast; a second -2
                        // before onPrepared only shows the toast; after a successful prepare, a
                        // later -2 reloads again.
                        openRetried = true;
                        mVideoView.setVideoPath(roomInfo.playUrl);
                        mVideoView.start();
                    }
                    break;
            }
            // IO errors are not shown to the user
            if (errorCode != -3) {
                MToastUtils.showShortToast(App.getInstance(), hint);
            }
            return true;
        }
    };


    PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int wasPreviouslyPrepared) {
            logDebug("onPrepared");
            // Re-arms errorListener's one reload for the next open failure.
            openRetried = false;
        }
    };

    /**
     * This listener and the two below only call logDebug, which is empty.
     */
    PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
            logDebug("onBufferingUpdate" + i);
        }
    };

    PLMediaPlayer.OnSeekCompleteListener seekListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            logDebug("onSeekComplete");
        }
    };

    PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            logDebug("onVideoSizeChanged");
        }
    };


    /**
     * Must run after ButterKnife binding, because it configures mVideoView directly. If the DNS
     * cache service fails to start, the exception is only printed and the player is still
     * configured.
     */
    private void setupPlayer(int avcodec, int live) {
        try {
            PLNetworkManager.getInstance().startDnsCacheService(getContext(), dnsHosts);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", live);
        options.setInteger("mediacodec", avcodec);
        options.setInteger("cache-buffer-duration", 100);
        mVideoView.setAVOptions(options);
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnInfoListener(infoListener);
        mVideoView.setOnErrorListener(errorListener);
        mVideoView.setOnBufferingUpdateListener(bufferingListener);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnVideoSizeChangedListener(videoSizeListener);
        mVideoView.setOnSeekCompleteListener(seekListener);
        // Both frame listeners have empty bodies, so raw video and audio frames are ignored.
        mVideoView.setOnVideoFrameListener(new PLMediaPlayer.OnVideoFrameListener() {
            @Override
            public void onVideoFrameAvailable(byte[] bytes, int size, int width, int height, int format, long timestamp) {
            }
        });
        mVideoView.setOnAudioFrameListener(new PLMediaPlayer.OnAudioFrameListener() {
            @Override
            public void onAudioFrameAvailable(byte[] bytes, int size, int samplerate, int channel, int fmt, long tms) {

            }
        });
    }

    /**
     * Undoes setupPlayer: stops playback, clears the listeners it set, and stops the DNS cache
     * service it started.
     */
    private void setupPlayers() {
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

    // Debug logging is disabled
    private void logDebug(String string) {
    }

    @Override
    public void onNetworkStateChanged(int state) {
        super.onNetworkStateChanged(state);
        // Only states 1 to 6 are handled; any other value does nothing here beyond the super call.
        switch (state) {
            case 1:
                // Case 1 pauses only while isLocationChecked is unset; once it is set, playback
                // continues.
                if (!UserSession.getInstance().isLocationChecked() && mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                break;
            case 2:
                MToastUtils.showShortToast(getContext(), getString(R.string.dialog_network_disconnect));
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                break;
            case 3:
                // Cases 3 and 6 both resume a paused stream; case 3 also closes the mobile data
                // dialog if it is open.
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                }
                break;
            case 4:
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                MToastUtils.showShortToast(getContext(), getString(R.string.dialog_network_disconnect));
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                break;
            case 5:
                // Case 5 reloads the play URL first. With isLocationChecked set it starts at once;
                // otherwise it shows the mobile data dialog and keeps the player paused.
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
        }
    }

    @Override
    protected void runCallable(Callable<Boolean> callable) {
        super.runCallable(callable);
        // Starts the player after super.runCallable returns, whatever the callable itself
        // returned.
        mVideoView.start();
    }
}
