/*
 * Plays back a recorded room: it fetches playback info for the room number passed to launch,
 * starts the player view with the returned URL, and separately loads share data for the share
 * button. Player callbacks and user actions all go through setPlayState, which keeps the
 * play/pause checkbox, the loading and error views and a 300 ms progress timer in step. Each timer
 * tick reads position and duration to drive the seek bar and stores the last position for
 * retryPlayback. While the activity is resumed it watches connectivity and pauses, resumes or
 * prompts as the network changes; mResumeVideo carries whether playback should restart later.
 */
package com.dravenix.lookface.ui.room.replay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.localplayer.util.TimeUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.NetworkAwareActivity;
import com.dravenix.lookface.ui.personal.invite.InviteDialog;
import com.dravenix.lookface.ui.personal.invite.InviteUtils;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.room.replay.bean.PlayBackInfoBean;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.WeiguanPlayerView;

import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayBackActivity extends NetworkAwareActivity {
    /**
     * Host names whose DNS lookups the player library caches; setupPlayer starts the cache service
     * and releasePlayer stops it.
     */
    private static final String[] dnsHosts = new String[]{"live.hkstv.hk.lxdns.com"};
    @BindView(R.id.seek_bar)
    SeekBar          mSeekBar;
    @BindView(R.id.duration)
    TextView         mDurationTv;
    @BindView(R.id.progress)
    TextView         mProgressTv;
    @BindView(R.id.retry)
    TextView         mRetryTv;
    @BindView(R.id.toggle)
    CheckBox         mPlayCb;
    @BindView(R.id.video_title_tv)
    TextView   mTitleTv;
    @BindView(R.id.loading_view)
    LinearLayout     mLoadingView;
    @BindView(R.id.error_layout)
    LinearLayout     mErrorView;
    @BindView(R.id.capture_info_ll)
    LinearLayout     actReplayControlLl;
    @BindView(R.id.act_replay_rank_iv)
    ImageView        actReplayRankIv;
    @BindView(R.id.act_replay_share_iv)
    ImageView        actReplayShareIv;
    @BindView(R.id.act_replay_close_iv )
    ImageView        actReplayCloseIv;
    @BindView(R.id.videoview)
    WeiguanPlayerView mVideoView;
    /**
     * The timer and task that drive updateProgress; startProgressTimer replaces both, and
     * stopProgressTimer cancels them.
     */
    protected Timer                 timer;
    protected PlaynackProgressTask progressTask;
    /**
     * Set by requestPlayInfo on success; resumeVideo, retryPlayback and the network handler read
     * playUrl from it, so they need a successful request first.
     */
    PlayBackInfoBean playInfo;
    private PlaybackRoomApi           model;
    private ShareBean shareBean;
    private String    roomNum;
    /**
     * Wall-clock time in ms of the latest mobile connection seen by the connectivity subscription,
     * used to report how long playback waited.
     */
    private long     mobileConnectedTime;
    /**
     * Created together with the activity, so runnables posted from the timer thread run on the
     * thread that owns the views.
     */
    protected Handler handler     = new Handler();
    /**
     * Holds -1 until setPlayState is first called, then the last code passed to it.
     */
    protected int     playState   = -1;
    /**
     * 是否拖拽进度条
     */
    private boolean isSeeking;
    /**
     * First read when play info arrives, then updated by the subscription; any change from this
     * value is passed on to handleTransition.
     */
    ConnectivityStatus       lastNetworkState   = null;
    /**
     * True when playback should restart later: it is set when leaving while playing, or when a
     * dialog or the network interrupts playback.
     */
    boolean                mResumeVideo = false;
    /**
     * Last position in ms read by getPlayPosition; retryPlayback seeks back to it, and completion
     * resets it to 0.
     */
    private long     mLastPosition = 0L;
    private Subscription mPlaybackNetworkSubscription;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case; the room number travels in the room_num extra that
     * initBundleExtra reads.
     */
    public static void launch(Context context, String roomNum) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("room_num", roomNum);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle extras) {
        super.initBundleExtra(extras);
        roomNum = getIntent().getStringExtra("room_num");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_replay;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitleShow(false);
    }

    @Override
    protected void initListeners() {
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mPlayCb.setOnCheckedChangeListener(playCheckedListener);
        mRetryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryPlayback();
            }
        });
    }

    @Override
    protected void initDatas() {
        model = new PlaybackRoomApi();
        // Configures the player before any path is set, passing 0 for both the mediacodec and the
        // live-streaming options.
        setupPlayer(0, 0);
        requestPlayInfo();
    }

    /**
     * Shows loading while the request runs. On success it stores the info, sets the title only
     * when the name is non-empty, and samples connectivity to decide whether playback may start at
     * once.
     */
    final void requestPlayInfo() {
        showLoading();
        model.getPlaybackInfo(roomNum, new NetworkManager.NetworkListener<PlayBackInfoBean>() {
            @Override
            public void onSuccess(PlayBackInfoBean result, String msg) {
                hideLoading();
                PlayBackActivity.this.playInfo = result;
                if (!TextUtils.isEmpty(result.roomName)) {
                    mTitleTv.setText(result.roomName);
                }
                lastNetworkState = new ReactiveNetwork().getConnectivityStatus(PlayBackActivity.this, false);
                // On mobile data without the location check, playback waits until the user
                // confirms in exitDialog; mResumeVideo is set so later network events may restart
                // it.
                if (!UserSession.getInstance().isLocationChecked() && lastNetworkState != null && lastNetworkState == ConnectivityStatus.MOBILE_CONNECTED) {
                    exitDialog.show();
                    mResumeVideo = true;
                    exitDialog.setConfirmCallback(() -> {
                        exitDialog.dismiss();
                        startPlayback(result.playUrl);
                        return true;
                    });
                } else {
                    startPlayback(result.playUrl);
                }
                // Share data loads in both branches, whether or not playback has started.
                loadShareInfo();
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // The error view's action shows loading again and repeats the whole request.
                showError(view -> {
                    showLoading();
                    requestPlayInfo();
                });
            }
        });
    }

    /**
     * State 1 hides the error view and shows loading until the prepared callback moves the state
     * to 2.
     */
    private void startPlayback(String url) {
        mVideoView.setVideoPath(url);
        setPlayState(1);
        mVideoView.start();
        mVideoView.setKeepScreenOn(true);
    }

    /**
     * A failed request leaves shareBean null, and the share button then reports this with a toast.
     */
    final void loadShareInfo() {
        model.getShareInfo(roomNum, new NetworkManager.NetworkListener<ShareBean>() {

            @Override
            public void onSuccess(ShareBean result, String msg) {
                shareBean = result;
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
            }
        });
    }

    @Override
    protected void handleNetworkTransition(int state) {
        switch (state) {
            case 1:
                // Pauses and asks for confirmation only when the check is not done and the video
                // is actually playing.
                if (!UserSession.getInstance().isLocationChecked() && mVideoView.isPlaying()) {
                    mVideoView.pause();
                    exitDialog.show();
                    networkDialog.dismiss();
                }
                break;

            case 2:
                ToastUtils.showShortToast(R.string.dialog_network_disconnect);
                break;

            case 3:
                // If the confirmation dialog is still open, playback starts fresh from playInfo;
                // otherwise it resumes only if it was interrupted earlier.
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    if (!TextUtils.isEmpty(playInfo.playUrl)) {
                        startPlayback(playInfo.playUrl);
                    }
                } else {
                    if (mResumeVideo) {
                        mVideoView.start();
                    }
                }
                // Reports the ms elapsed since the last mobile connection; for example, a
                // connection at 10000 handled at 13500 reports 3500.
                long waitingPlayTime = System.currentTimeMillis();
                AnalyticsTracker.trackSocialGprs(this, roomNum, waitingPlayTime - mobileConnectedTime);
                break;

            case 4:
                // Records that playback was running so a later case can resume it, then replaces
                // the confirmation dialog with the network dialog.
                if (mVideoView.isPlaying()) {
                    mResumeVideo = true;
                    mVideoView.pause();
                }
                exitDialog.dismiss();
                networkDialog.show();
                waitingPlayTime = System.currentTimeMillis();
                AnalyticsTracker.trackSocialGprs(this, roomNum, waitingPlayTime - mobileConnectedTime);
                break;

            case 5:
                // Once the check is done, interrupted playback resumes; otherwise playback pauses
                // and the user is asked again.
                if (UserSession.getInstance().isLocationChecked()) {
                    if (mResumeVideo) {
                        mVideoView.start();
                    }
                } else {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                    exitDialog.show();
                    networkDialog.dismiss();
                }
                break;
            case 6:
                // Restarts from mLastPosition through retryPlayback, but only when playback had
                // been interrupted.
                if (mResumeVideo) {
                    retryPlayback();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues playback that onPause found running.
        if (mResumeVideo && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
        /**
         * 监听手机网络连接状态
         */
        mPlaybackNetworkSubscription = new ReactiveNetwork()
                .observeConnectivity(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkState -> {
                    // Every mobile connection restarts the wait measured by the analytics calls in
                    // handleNetworkTransition.
                    if (networkState == ConnectivityStatus.MOBILE_CONNECTED) {
                        mobileConnectedTime = System.currentTimeMillis();
                    }
                    // Only real changes reach handleTransition; lastNetworkState is updated
                    // afterwards so the handler sees both the old and the new status.
                    if (lastNetworkState != networkState) {
                        handleTransition(lastNetworkState, networkState);
                    }
                    lastNetworkState = networkState;
                }, PlayBackActivity::ignoreError);
    }

    /**
     * Serves as the stream's error handler, so a connectivity error is dropped instead of
     * surfacing as an unhandled RxJava error.
     */
    static void ignoreError(Throwable ignored) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether playback was running so onResume can restart it.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mResumeVideo = true;
        } else {
            mResumeVideo = false;
        }
        mVideoView.pause();
        if (mPlaybackNetworkSubscription != null) {
            mPlaybackNetworkSubscription.unsubscribe();
            mPlaybackNetworkSubscription = null;
        }
    }

    @OnClick({R.id.act_replay_rank_iv, R.id.act_replay_share_iv, R.id.act_replay_close_iv })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_replay_rank_iv:
                // Remembers whether the video was playing, so dismissing the dialog resumes only
                // in that case.
                mResumeVideo = mVideoView.isPlaying();
                if (mResumeVideo) {
                    pauseVideo();
                }
                PlaybackRoomGiftListDialog.show(roomNum, getSupportFragmentManager()).setDismissListener(() -> {
                    if (mResumeVideo && !mVideoView.isPlaying()) {
                        resumeVideo();
                    }
                });
                break;
            case R.id.act_replay_share_iv:
                if (shareBean != null) {
                    ShareMessage message = new ShareMessage();
                    message.title = shareBean.title;
                    message.imageUrl = shareBean.image;
                    message.content = shareBean.text;
                    // Both links are the share URL with room info added by
                    // InviteUtils.appendRoomInfo.
                    message.titleUrl = InviteUtils.appendRoomInfo(shareBean.url, roomNum, null);
                    message.site = getString(R.string.app_name);
                    message.siteUrl = InviteUtils.appendRoomInfo(shareBean.url, roomNum, null);
                    AnalyticsTracker.trackFriendInvite(this, "3");
                    InviteDialog.showRoomInvite(this, message, this::onShareError);
                } else {
                    ToastUtils.showShortToast("分享接口错误");
                }
                break;
            case R.id.act_replay_close_iv :
                finish();
                break;
        }
    }

    /**
     * Hands the failing platform and its error to InviteUtils.sendInviteOrNotify for this room.
     */
    void onShareError(SharePlatform platform, MErrorModel err) {
        InviteUtils.sendInviteOrNotify(this, 1, roomNum, true, platform, err);
    }

    private void setupPlayer(int codec, int livingStreaming) {

        // A failure to start the DNS cache is only printed, so setup continues without it.
        try {
            PLNetworkManager.getInstance().startDnsCacheService(this, dnsHosts);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        // The player view shows and hides mLoadingView itself while buffering.
        mVideoView.setBufferingIndicator(mLoadingView);

        // Set some option you want
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", livingStreaming);

        options.setInteger("mediacodec", codec);
        options.setInteger("max-cache-buffer-duration", 60 * 1000);
        mVideoView.setAVOptions(options);
        // Set some listeners
        mVideoView.setDisplayAspectRatio(1);

        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the location-checked flag, so a later entry finds the check not done and prompts
        // again on mobile data.
        UserSession.getInstance().setLocationChecked(false);
        model.cancelRequests();
        releasePlayer();
    }

    /**
     * Play/pause toggle; checked means paused
     */
    private CompoundButton.OnCheckedChangeListener playCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means paused, so checking pauses and unchecking resumes. The guard reapplies
            // the state with the listener detached so the change does not call back into this
            // method.
            if (mPlayCb.isChecked() != isChecked) {
                mPlayCb.setOnCheckedChangeListener(null);
                mPlayCb.setChecked(isChecked);
                mPlayCb.setOnCheckedChangeListener(playCheckedListener);
            }
            if (isChecked) {
                pauseVideo();
            } else {
                resumeVideo();
            }
        }
    };

    private void resumeVideo() {
        // A completed player is given the path again before start so it can play again.
        if (mVideoView.getPlayerState() == PlayerState.COMPLETED) {
            mVideoView.setVideoPath(playInfo.playUrl);
        }
        mVideoView.start();
        mVideoView.setKeepScreenOn(true);
        setPlayState(2);
    }

    private void pauseVideo() {
        mVideoView.pause();
        mVideoView.setKeepScreenOn(false);
        setPlayState(5);
    }

    /**
     * release player and release all listeners
     */
    private void releasePlayer() {
        // Stops the timer first so no progress tick reads the player after stopPlayback.
        stopProgressTimer();
        mVideoView.stopPlayback();
        mVideoView.setKeepScreenOn(false);
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnInfoListener(null);
        mVideoView.setOnErrorListener(null);
        mVideoView.setOnBufferingUpdateListener(null);
        mVideoView.setOnPreparedListener(null);
        mVideoView.setOnVideoSizeChangedListener(null);
        mVideoView.setOnSeekCompleteListener(null);
        mVideoView.setKeepScreenOn(false);
        PLNetworkManager.getInstance().stopDnsCacheService(this);
    }

    /**
     * Does nothing when the URL is empty. Otherwise it seeks to mLastPosition after start, so
     * playback continues where the last progress tick left it, or from 0 after completion.
     */
    public void retryPlayback() {
        if (!TextUtils.isEmpty(playInfo.playUrl)) {
            mErrorView.setVisibility(View.GONE);
            mVideoView.setVideoPath(playInfo.playUrl);
            mVideoView.start();
            mVideoView.seekTo(mLastPosition);
            mLoadingView.setVisibility(View.VISIBLE);
            mVideoView.setKeepScreenOn(true);
            setPlayState(2);
        }
    }

    /**
     * Seek bar listener: shows the dragged time and seeks on release
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updates the time label only for user drags. Progress is a percentage, so 50 on a
            // 120000 ms video gives 50 * 120000 / 1000 / 100 = 60 s.
            if (fromUser && isSeeking) {
                String timeStr = TimeUtils.formatDuration((int) (progress * mVideoView.getDuration() / 1000 / 100), true);
                mProgressTv.setText(timeStr);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
            // Converts the percentage to ms, so 25 on 120000 ms seeks to 30000; it then resumes,
            // so a drag always ends with the video playing.
            mVideoView.seekTo(seekBar.getProgress() * mVideoView.getDuration() / 100);
            resumeVideo();
        }
    };

    PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
            // Shows the duration in seconds; state 2 starts the progress timer.
            mDurationTv.setText(TimeUtils.formatDuration(getVideoDuration() / 1000, true));
            setPlayState(2);
        }
    };

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            ToastUtils.showShortToast(R.string.video_complete);
            // State 6 stops the timer, checks the box to show paused, and resets mLastPosition.
            setPlayState(6);
        }
    };

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            String message = "未知错误";
            logError("errorCode " + errorCode);
            switch (errorCode) {
                case -3:
                    message = "IO错误";
                    break;
                case -2:
                    message = "打开播放器失败";
                    break;
                case -4:
                    message = "seek失败";
                    break;
                default:
                    break;
            }

            // IO errors do not switch to the error view
            if (errorCode != -3) {
                stopProgressTimer();
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast(message);
            }

            return true;
        }
    };

    /**
     * Runs on the Timer thread and posts to handler only while the video is playing, so ticks are
     * skipped when paused and the views are touched only from handler's thread.
     */
    protected class PlaynackProgressTask extends TimerTask {
        @Override
        public void run() {
            if (mVideoView.isPlaying()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        }
    }

    /**
     * Stops any earlier timer first so only one ticks at a time; the first tick runs at once and
     * then every 300 ms.
     */
    protected void startProgressTimer() {
        stopProgressTimer();
        timer = new Timer();
        progressTask = new PlaynackProgressTask();
        timer.schedule(progressTask, 0, 300);
    }

    /**
     * Cancelled timers and tasks can't be rescheduled, which is why startProgressTimer builds new
     * ones.
     */
    protected void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * Also stores the position in mLastPosition. If the player throws IllegalStateException, it
     * returns 0 and keeps the last stored position.
     */
    public int getPlayPosition() {
        int currentPosition = 0;
        try {
            currentPosition = (int) mVideoView.getCurrentPosition();
            mLastPosition = currentPosition;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return currentPosition;
    }

    /**
     * Returns 0 when the player throws IllegalStateException, a case updateProgress guards
     * against.
     */
    public int getVideoDuration() {
        int duration = 0;
        try {
            duration = (int) mVideoView.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return duration;
    }

    protected void updateProgress() {
        int position = getPlayPosition();
        int duration = getVideoDuration();
        // Percent played: 30000 ms of 120000 ms gives 25; a zero duration divides by 1 instead of
        // throwing.
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        int bufferPercent = mVideoView.getBufferPercentage();

        // A negative result is clamped to 0 before it reaches the bar.
        if (progress < 0) {
            progress = 0;
        }

        // While the user drags, the seek listener owns the bar and the time label, so ticks leave
        // them alone.
        if (!isSeeking) {
            int curSec = position / 1000;
            String timeStr = TimeUtils.formatDuration(curSec, true);
            mProgressTv.setText(timeStr);
            mSeekBar.setProgress(progress);

            // A buffer above 94 percent is shown as full.
            if (bufferPercent > 94) {
                bufferPercent = 100;
            }
            mSeekBar.setSecondaryProgress(bufferPercent);
        }

    }

    private void logError(final String msg) {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setNetworkCondition(Callable<Boolean> condition) {
        // 网络不佳， 继续播放
        if (condition != null) {
            try {
                Boolean hasNext = condition.call();
                if (hasNext) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mVideoView.start();
    }

    /**
     * Each checkbox change here detaches playCheckedListener first, so updating the button never
     * calls pauseVideo or resumeVideo. Codes 0 and 2 leave the box unchecked and 5, 6 and 7 check
     * it; only 2 starts the progress timer, and only 5 and 6 stop it.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
        switch (this.playState) {
            case 0: {
                mPlayCb.setOnCheckedChangeListener(null);
                mPlayCb.setChecked(false);
                mPlayCb.setOnCheckedChangeListener(playCheckedListener);
                break;
            }
            // preparing
            case 1: {
                if (mErrorView != null && mLoadingView != null) {
                    mErrorView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // playing
            case 2: {
                startProgressTimer();
                mPlayCb.setOnCheckedChangeListener(null);
                mPlayCb.setChecked(false);
                mPlayCb.setOnCheckedChangeListener(playCheckedListener);
                break;
            }
            // paused
            case 5: {
                stopProgressTimer();
                mPlayCb.setOnCheckedChangeListener(null);
                mPlayCb.setChecked(true);
                mPlayCb.setOnCheckedChangeListener(playCheckedListener);
                break;
            }
            // completed
            case 6: {
                stopProgressTimer();
                mPlayCb.setOnCheckedChangeListener(null);
                mPlayCb.setChecked(true);
                mPlayCb.setOnCheckedChangeListener(playCheckedListener);

                // At completion the time label shows the full duration in seconds.
                mProgressTv.setText(TimeUtils.formatDuration(getVideoDuration() / 1000, true));
                mLastPosition = 0;
                break;
            }
            case 7: {
                mPlayCb.setOnCheckedChangeListener(null);
                mPlayCb.setChecked(true);
                mPlayCb.setOnCheckedChangeListener(playCheckedListener);
                break;
            }
            default:
                break;
        }
    }

}
