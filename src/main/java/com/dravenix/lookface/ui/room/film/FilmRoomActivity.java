/*
 * Runs a room that plays a shared film stream in LocalVideoView and shows a tile of real-time
 * video for each user in the room, keyed by user id in videoLayouts. Setup is spread over the base
 * activity's hooks. initBundleExtra reads the room number and registers a room provider with
 * SignalManager. initViews prepares the RTC engine through BeautyManager, and initListeners
 * attaches the RTC, signal, close-animation and phone-state callbacks. initDatas fetches the room
 * detail, and updateRoom then starts playback and joins the channel. RTC callbacks that arrive
 * while paused are queued and replayed in onResume, and a mobile-data dialog holds back playback
 * until cellular use is accepted.
 */
package com.dravenix.lookface.ui.room.film;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.recorder.Recorder;
import com.dravenix.base.utils.recorder.RecorderManager;
import com.dravenix.live.ui.live.bean.LiveShareBean;
import com.dravenix.localplayer.LocalVideoView;
import com.dravenix.localplayer.PlayerCallback;
import com.dravenix.localplayer.bean.DefinitionItem;
import com.dravenix.localplayer.bean.SectionItem;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.AppBackGroundEvent;
import com.dravenix.lookface.bean.event.AppForeGroundEvent;
import com.dravenix.lookface.bean.event.EmotionSentEvent;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.RtcListener;
import com.dravenix.lookface.manager.engine.RtcListenerAdapter;
import com.dravenix.lookface.manager.engine.RtcManager;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.room.emotion.EmotionDialog;
import com.dravenix.lookface.ui.room.emotion.EmotionView;
import com.dravenix.lookface.ui.room.film.bean.ChannelListBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonSingleButtonDialog;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.room.ChatSettingDialog;
import com.dravenix.lookface.view.room.LiveBeautifyDialog;
import com.dravenix.lookface.view.room.LiveUserInfoDialog;
import com.dravenix.lookface.view.room.RoomChannelDialog;
import com.dravenix.lookface.view.room.RoomLayout;
import com.pili.pldroid.player.PLMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class FilmRoomActivity extends BaseLookFaceActivity implements LiveUserInfoDialog.UserInfoActionListener {

    /**
     * Closing goes through this layout's animateClose: back, the close button, a kick signal, a
     * room failure, the background timeout and missing permissions all call it. Its finish
     * listener then releases resources and finishes or recreates the activity.
     */
    @BindView(R.id.act_room_content_framelayout)
    TopToBottomFinishLayout mContentFramelayout;
    @BindView(R.id.top_title_tv)
    TextView mTitleTv;
    @BindView(R.id.local_vv)
    LocalVideoView mVideoView;
    @BindView(R.id.room_room_layout)
    RoomLayout mRoomLayout;
    /**
     * Shown when the device is on mobile data and the session's location-checked flag is false.
     * Confirming sets that flag and runs whatever callback was stored with showWithCallback.
     */
    protected CommonTwoButtonDialog mobileDataDialog;
    protected CommonSingleButtonDialog networkErrorDialog;
    CommonTwoButtonDialog changeChannelDialog;
    RoomChannelDialog channelDialog;
    /**
     * Room currently shown. The SignalManager room provider reads it live, and signals carrying a
     * different room number are ignored.
     */
    String roomNum;
    /**
     * Remembered when a channel-switch signal (1004) for this room arrives. Engine error 17
     * rejoins with it, so nothing is rejoined before such a signal has been seen.
     */
    String lastRoomNum;

    LiveShareBean shareBean;
    RoomInfoBean roomInfo;

    LiveUserInfoDialog userInfoDialog;

    private ChatSettingDialog chatSettingDialog;
    private LiveBeautifyDialog beautifyDialog;

    /**
     * One tile per user. Remote RTC uids are widened to long, and the local user is stored under
     * selfUserId. createVideoLayout adds entries and offline handling removes them. The size
     * doubles as the online count in the share data.
     */
    android.support.v4.util.LongSparseArray<VideoLayout> videoLayouts = new
            android.support.v4.util.LongSparseArray<>();

    MLogWriter logWriter = new MLogWriter("FilmRoomActivity");
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private FilmRoomApi roomPresenter;
    private LookfaceApi userInfoPresenter;

    private Recorder recorder;
    private Subscription networkSubscription;
    /**
     * Last connectivity status seen, null until first read. The connectivity subscriber compares
     * each new status with it to detect a transition.
     */
    private com.github.pwittchen.reactivenetwork.library.ConnectivityStatus networkState = null;
    /**
     * Whether playback should be resumed later. onPause sets it from isPlaying, going offline
     * while playing sets it true, and so does deferring the first play behind the mobile-data
     * dialog.
     */
    private boolean wasPlaying = false;

    /**
     * RTC engine callbacks. The listener is set on the engine in initListeners and cleared in
     * release.
     */
    private RtcListener callbackListener = new RtcListenerAdapter() {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height) {
            logWriter.e("onFirstRemoteVideoDecoded " + uid);
            logEvent("onFirstRemoteVideoDecoded " + uid);
            // A second decode event for a uid that already has a tile is ignored, so no duplicate
            // tile is added.
            if (videoLayouts.get((long) uid) != null) {
                return;
            }

            // While the activity is paused no views are touched. The uid is queued, and onResume
            // builds its tile.
            if (paused) {
                decodedUids.add(uid);
                return;
            }

            BeautyManager.getInstance().useNormalEngine().setupRemoteVideo(uid);
            VideoLayout layout = createVideoLayout(uid);
            mRoomLayout.addPendingView(layout, true);

            // The stream type passed to the engine depends on the child count of the new tile: 0
            // when it has three or fewer children, 1 otherwise.
            if (layout.getChildCount() <= 3) {
                BeautyManager.getInstance().useNormalEngine().setRemoteVideoStreamType(uid, 0);
            } else {
                BeautyManager.getInstance().useNormalEngine().setRemoteVideoStreamType(uid, 1);
            }
        }

        @Override
        public void onUserOffline(int uid) {
            logWriter.e("onUserOffline " + uid);
            logEvent("onUserOffline uid " + uid);
            // While paused, departures are queued. If every queued decode uid has also gone
            // offline, the decode queue is dropped so onResume does not build tiles for users who
            // already left. For example, decoded [5] and offline [5] clears decodedUids.
            if (paused) {
                offlineUids.add(uid);
                if (offlineUids.containsAll(decodedUids)) {
                    decodedUids.clear();
                }
                return;
            }
            // Removal is posted to the room layout's message queue rather than run inside the
            // engine callback.
            mRoomLayout.post(() -> removeRemoteVideo(uid));
        }

        // Queues the tile's removal, forgets it, drops the user from the engine and dismisses an
        // open user-info dialog, since that dialog may belong to the departed user.
        final void removeRemoteVideo(int uid) {

            mRoomLayout.enqueueRemoval(videoLayouts.get((long) uid));
            videoLayouts.remove((long) uid);
            BeautyManager.getInstance().useNormalEngine().removeUser(uid);

            if (userInfoDialog != null && !userInfoDialog.isHidden()) {
                userInfoDialog.dismiss();
            }
        }

        @Override
        public void onUserJoined(int uid) {
            logWriter.e("onUserJoined " + uid);
            // A join notification is posted only while the app is in the background, which the
            // AppBackGroundEvent and AppForeGroundEvent handlers track.
            if (inBackground) {
                NotificationManager notificationManager = (NotificationManager) getSystemService
                        (Context
                                .NOTIFICATION_SERVICE);

                showRoomNotification(notificationManager);
            }
            logEvent("onUserJoined " + uid);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean mute) {

            logEvent("onUserMuteVideo uid " + uid + "muted " + mute);
            logWriter.e("onUserMuteVideo uid " + uid + "muted " + mute);
            updateUserVideo(uid, mute);
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {

            logEvent("onUserEnableVideo uid " + uid + "enable " + enabled);
            logWriter.e("onUserEnableVideo uid " + uid + "enable " + enabled);
            // The enabled flag is inverted, so both mute and enable events reach updateUserVideo
            // as a muted flag.
            updateUserVideo(uid, !enabled);
        }

        @Override
        public void onError(int err) {
            // For error 17 the channel is rejoined with lastRoomNum and the current user's id, but
            // only once a room number has been remembered. Error 18 leaves the channel of roomNum.
            // Other codes are ignored.
            switch (err) {
                case 17:
                    //出现 通道异常 需要重新加入频道
                    if (!TextUtils.isEmpty(lastRoomNum)) {
                        BeautyManager.getInstance().useNormalEngine().joinChannel(lastRoomNum, UserSession.getInstance().getCurrentUser().userInfo.id);
                    }
                    break;
                case 18:
                    BeautyManager.getInstance().useNormalEngine().leaveChannel(roomNum);
                    break;
            }
        }

    };

    private View.OnClickListener remoteViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tile's tag is the boxed Long user id set in createVideoLayout, so views without
            // a tag do nothing.
            Long userId = (Long) v.getTag();
            if (userId == null) {
                return;
            }
            // The Long is unboxed for this comparison. Tapping one's own tile switches the camera
            // instead of opening a profile.
            if (userId == selfUserId) {
                BeautyManager.getInstance().useNormalEngine().switchCamera();
                return;
            }
            userInfoPresenter.getUserInfo(userId, 2, new NetworkManager.NetworkListener<UserRelativeBean>() {

                @Override
                public void onSuccess(UserRelativeBean userRelativeBean, String msg) {
                    // The fetched bean is stamped with this room's number and room type 1 before
                    // the dialog is shown, and the activity receives the dialog's actions.
                    userRelativeBean.roomNum = roomNum;
                    userRelativeBean.roomType = 1;
                    userInfoDialog = LiveUserInfoDialog.show(userRelativeBean, getSupportFragmentManager());
                    userInfoDialog.setListener(FilmRoomActivity.this);
                }

                @Override
                public void onFailure(NetworkException e, String msg) {
                    MToastUtils.showShortToast(FilmRoomActivity.this, msg);
                }
            });
        }
    };
    private AbsSignal.EventListener eventListener;

    boolean inBackground;
    /**
     * Posted three minutes after the app goes to the background and removed on return. If it runs,
     * the room closes as if the close button were pressed.
     */
    private Runnable backgroundTimeoutTask = () -> onCloseClicked();

    //监听
    private PlayerCallback localVideoListener = new FilmRoomPlayerListenerAdapter() {

        @Override
        public void onRetry() {
            networkState = new com.github.pwittchen.reactivenetwork.library.ReactiveNetwork().getConnectivityStatus(FilmRoomActivity.this, false);
            if (!UserSession.getInstance().isLocationChecked() && networkState != null && networkState == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED) {
                mVideoView.pausePlayback();
                mobileDataDialog.show();
            } else {
                mVideoView.retryPlayback();
            }
        }

        @Override
        public void onPlayStart() {
            // Touch controls are locked in initVideoView and enabled only once playback actually
            // starts.
            mVideoView.setIsTouchWiget(true);
        }
    };

    /**
     * Index in the last channel list of the entry shown as selected. It stays -1 until a list has
     * been shown without a pending change.
     */
    int selectedChannelIndex = -1;
    /**
     * Set when the user declines a channel switch and cleared when a switch is confirmed. While
     * set, the next channel list keeps the remembered index selected instead of the room's current
     * channel.
     */
    boolean pendingChannelChange;

    private long selfUserId;

    /**
     * Ensures a kick signal toasts and closes only once, even if the signal repeats.
     */
    private boolean kicked;

    /**
     * Makes release run once, since the finish listener's onFinish may fire more than once.
     */
    private boolean released;

    /**
     * Set when an intent asks for another room while one is open. The finish listener then
     * recreates the activity instead of finishing.
     */
    private boolean needNewRoom = false;

    private String newRoomNum = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which Android requires when
     * starting an activity outside an activity context.
     */
    public static void startRoom(Context context, String roomNum) {

        Intent intent = new Intent(context, FilmRoomActivity.class);
        intent.putExtra("room_num", roomNum);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which loadRoomFromIntent and a later
        // recreate both read.
        setIntent(intent);
        loadRoomFromIntent();
    }

    /**
     * An empty room extra is ignored. A different room while one is open is only recorded and
     * triggers the close animation: with "A" open and "B" requested, needNewRoom becomes true,
     * newRoomNum "B", and the finish listener recreates into "B". Otherwise the number is stored,
     * a provider is registered and heartbeats are enabled.
     */
    private void loadRoomFromIntent() {

        if (TextUtils.isEmpty(getIntent().getStringExtra("room_num"))) {
            return;
        }

        String roomNum = getIntent().getStringExtra("room_num");

        if (!TextUtils.isEmpty(this.roomNum) && !roomNum.equals(this.roomNum)) {

            needNewRoom = true;
            newRoomNum = roomNum;
            logWriter.e("mNeedNewRoom " + needNewRoom + " " + roomNum);

            mContentFramelayout.animateClose();

            return;
        }

        this.roomNum = roomNum;

        SignalManager.getInstance().setRoomProvider(new SignalManager.RoomProvider() {
            @Override
            public String getRoomNum() {
                return FilmRoomActivity.this.roomNum;
            }

            @Override
            public void onRoomFailure(String msg) {
                // A room failure toasts the message only when the message is not empty, then
                // closes the room.
                if (!TextUtils.isEmpty(msg)) {
                    MToastUtils.showShortToast(App.getInstance(), msg);
                }
                mContentFramelayout.animateClose();
            }
        });
        SignalManager.getInstance().setHeartBeatEnabled(true);
    }

    /** The room's EventBus handlers (background/foreground, sent emoticons) need the registration. */
    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_film_room;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        // The bundle argument is not used, because the room number always comes from the
        // activity's intent.
        loadRoomFromIntent();
    }

    @Override
    protected void initViews() {
        logWriter.e("mNeedNewRoom ");
        ButterKnife.bind(this);
        setTitleShow(false);

        // Engine setup comes first: init, license path and pre-processing, then saved beauty
        // settings, and then the local video for the current user.
        RtcManager rtcSession = BeautyManager.getInstance().useNormalEngine().init(this);
        BeautyManager.getInstance().useNormalEngine().setLicensePath(UserSession.getInstance().getShangTangPath());
        rtcSession.enablePreProcess();

        BeautyManager.applySavedSettings();
        BeautyManager.getInstance().useNormalEngine().setupLocalVideoForCurrentUser();

        setUmengPageName("room_video");

        // Cached once, this id keys the local tile and is compared against signal and click user
        // ids.
        selfUserId = UserSession.getInstance().getCurrentUser().userInfo.id;

        initVideoView();

        // Mobile-data consent is reset on entry and again in onDestroy, so each room visit asks
        // again.
        UserSession.getInstance().setLocationChecked(false);

        mobileDataDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        mobileDataDialog.setTitleText(getString(R.string.dialog_gprs_title));
        mobileDataDialog.setMessageText(getString(R.string.dialog_gprs_message));
        // The mobile-data dialog's cancel leaves the room and its confirm records consent and
        // continues playback.
        mobileDataDialog.setNegativeButton(getString(R.string.cancel), v -> onGprsCancelClicked(v));
        mobileDataDialog.setPositiveButton(getString(R.string.ok), v -> onGprsConfirmClicked(v));

        changeChannelDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        changeChannelDialog.setMessageText(getString(R.string.dialog_change_channel));

        networkErrorDialog = new CommonSingleButtonDialog(this, R.style.LookFaceDialogStyle);
        networkErrorDialog.setMessageText(getString(R.string.dialog_network_no));
        networkErrorDialog.setButtonAction(getString(R.string.ok), v -> onNetworkErrorOkClicked(v));
    }

    final void onGprsCancelClicked(View v) {
        mobileDataDialog.dismiss();
        // onBackPressed is overridden to run the close animation, so cancelling leaves the room.
        onBackPressed();
    }

    final void onGprsConfirmClicked(View v) {
        UserSession.getInstance().setLocationChecked(true);
        // Consent is recorded before the stored callback runs. joinRoom, when stored by
        // updateRoom, returns true. A missing callback, a false result or an exception falls back
        // to startPlayback.
        runPlayTask(mobileDataDialog.getConfirmCallback());
        mobileDataDialog.dismiss();
    }

    private void onNetworkErrorOkClicked(View v) {
        networkErrorDialog.dismiss();
    }

    @Override
    protected void initListeners() {

        mVideoView.setLocalVideoListener(localVideoListener);

        // The "mtime" recorder is opened here and written once more in onDestroy.
        recorder = RecorderManager.get("mtime");
        recorder.open();

        logWriter.e("MtimeSdkManager.get().getRtcEnginAdapter().setEventListener(mRtcEventListener)");

        BeautyManager.getInstance().useNormalEngine().setEventListener(callbackListener);
        // The lambda is kept in a field so release unregisters the same instance that was
        // registered.
        eventListener = (command, json) -> handleSignal(command, json);

        SignalManager.getInstance().registerEvent(eventListener);

        mContentFramelayout.setOnFinishListener(new TopToBottomFinishLayout.OnFinishListener() {
            @Override
            public void onFinishWithFlag(boolean oops) {

                if (needNewRoom && !TextUtils.isEmpty(newRoomNum)) {
                    recreate();
                } else {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // onFinish tears down player, engine and signal state through release, which
                // ignores repeated calls.
                release();
            }
        });

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateHandler = new PhoneStateHandler();
        // Call-state changes mute or unmute the local stream until release stops the listening
        // with LISTEN_NONE.
        telephonyManager.listen(phoneStateHandler, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void handleSignal(int command, JSONObject jsonObject) throws JSONException {

        // Command parameters live under cmdParams. Every signal is dropped while finishing or
        // before the room detail has loaded, and also after onDestroy nulls roomInfo.
        JSONObject params = jsonObject.optJSONObject("cmdParams");
        if (isFinishing() || roomInfo == null) {
            return;
        }

        switch (command) {
            // channel info changed
            case 1003:
                int channelId = 0;
                String channelName = "";

                // Without parameters the room's channel falls back to id 0 and an empty name.
                if (params != null) {
                    channelId = params.optInt("channelId", 0);
                    channelName = params.optString("channelName", "");
                }
                roomInfo.channelId = channelId;
                roomInfo.channelName = channelName;

                mTitleTv.setText(roomInfo.channelName);

                break;
            // channel switched, new play url
            case 1004:

                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    break;
                }

                String roomNum = data.optString("roomNum");
                // A channel switch for another room returns without touching this one.
                if (!TextUtils.equals(this.roomNum, roomNum)) {
                    return;
                }

                lastRoomNum = this.roomNum;

                roomInfo.channelId = data.optLong("channelId");
                roomInfo.channelName = data.optString("channelName");

                mTitleTv.setText(roomInfo.channelName);

                String playUrl = data.optString("playUrl");
                // The stream is swapped only for a non-empty URL that differs from the current
                // one. While paused only the URL is stored, and onResume reloads it if playback
                // was running.
                if (!TextUtils.isEmpty(playUrl) && !roomInfo.playUrl.equals(playUrl)) {
                    roomInfo.playUrl = playUrl;
                    if (paused) {
                        return;
                    }

                    mVideoView.pausePlayback();
                    mVideoView.setVideoPath(playUrl);
                    mVideoView.startPlayback();
                }

                break;
            // refresh player
            case 100:
                // The room number is read from the top level and the stream URL from cmdParams.
                // Mismatched rooms or an empty URL are skipped.
                String signalRoomNum = jsonObject.optString("roomNum", "");
                String m3u8 = params.optString("m3u8", "");

                logWriter.e("FRESH_PLAYER " + m3u8);

                if (!signalRoomNum.equals(this.roomNum) || TextUtils.isEmpty(m3u8)) {
                    break;
                }

                if (mVideoView != null && !roomInfo.playUrl.equals(m3u8)) {
                    roomInfo.playUrl = m3u8;

                    if (paused) {
                        break;
                    }

                    // An identical URL does nothing. A new one is stored and played after a 10 ms
                    // delay via playVideo.
                    new Handler().postDelayed(() -> playVideo(m3u8), 10);
                }

                break;
            // kicked out of the room
            case 1005:

                if (params == null) {
                    break;
                }
                // The kicked user's id sits at the top level, and only a kick aimed at the current
                // user closes the room.
                int userId = jsonObject.optInt("userId");
                String showMsg = params.optString("showMsg", "");
                if (userId == UserSession.getInstance().getCurrentUser().userInfo.id) {
                    if (!kicked) {
                        if (!TextUtils.isEmpty(showMsg)) {
                            MToastUtils.showShortToast(FilmRoomActivity.this, showMsg);
                        }
                        mContentFramelayout.animateClose();
                        kicked = true;
                    }
                }
                break;
            // emoticon sent by another user
            case 5001:
                String emoticonId;
                long userIdEmotion;

                if (TextUtils.equals(jsonObject.optString("roomNum", ""), this.roomNum) && params != null) {
                    // The sender id arrives as a string defaulting to "-1" and is parsed to long
                    // so it can be matched against tile keys.
                    userIdEmotion = Long.parseLong(params.optString("userId", "-1"));
                    // own emoticons are shown through onEmotionSent
                    if (userIdEmotion == selfUserId) {
                        return;
                    }
                    emoticonId = params.optString("emoticonId", "");
                    if (TextUtils.isEmpty(emoticonId)) {
                        return;
                    }
                    long id = Long.parseLong(emoticonId);

                    // An emoticon for a user without a tile is dropped.
                    VideoLayout layout = videoLayouts.get(userIdEmotion);
                    if (layout != null) {
                        EmotionView.show(layout.getVideoContainer(), id);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void playVideo(String playUrl) {
        // Playback is paused before the path is replaced, then restarted on the new URL.
        mVideoView.pausePlayback();
        mVideoView.setVideoPath(playUrl);
        mVideoView.startPlayback();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always runs the close animation and the finish listener
        // decides the rest.
        mContentFramelayout.animateClose();
    }

    private void initVideoView() {
        // The player's minimum height and the close gesture's Y limit both use the 16:9 height.
        mVideoView.setMinimumHeight(getVideoHeight());
        mContentFramelayout.setYDisable(getVideoHeight());

        mVideoView.setFullScreen(false);
        mVideoView.setRotateViewAuto(false);
        mVideoView.setIsTouchWiget(false);
        // Controls stay locked until onPlayStart, and tapping the loading view resumes playback.
        mVideoView.lockControls();

        View loadingView = LayoutInflater.from(this).inflate(R
                .layout.room_video_loading, null);
        loadingView.setOnClickListener(v -> resumePlayback(v));
        mVideoView.setLoadingView(loadingView);

        View errorView = LayoutInflater.from(this).inflate(R
                .layout.room_video_error, null);
        // The retry text in the error view replays the stream through retryPlayback.
        errorView.findViewById(R.id.room_video_error_retry_tv).setOnClickListener
                (v -> onRetryClicked(v));
        mVideoView.setErrorView(errorView);


        // Empty frame listeners: raw video and audio frames from the player are received and
        // discarded.
        mVideoView.getVideoView().setOnVideoFrameListener(new PLMediaPlayer.OnVideoFrameListener() {
            @Override
            public void onVideoFrameAvailable(byte[] bytes, int size, int width, int height, int format, long ts) {

            }
        });

        mVideoView.getVideoView().setOnAudioFrameListener(new PLMediaPlayer.OnAudioFrameListener() {
            @Override
            public void onAudioFrameAvailable(byte[] bytes, int size, int sampleRate, int channels, int dataWidth, long ts) {

            }
        });
    }

    private void resumePlayback(View v) {
        if (mVideoView != null) {
            mVideoView.resumePlayback();
        }
    }

    private void onRetryClicked(View v) {
        mVideoView.retryPlayback();
    }

    /**
     * Height of a 16:9 area at full screen width. The division happens first on integers: width
     * 1080 gives 1080 / 16 = 67, then 67 * 9 = 603.
     */
    public int getVideoHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels / 16 * 9;
    }

    @Override
    protected void initDatas() {

        // Both API objects are created here, before loadRoom, and release cancels their requests.
        roomPresenter = new FilmRoomApi();
        userInfoPresenter = new LookfaceApi();

        loadRoom();
    }

    final void loadRoom() {
        showLoading();
        // On success the detail is stored and drives updateRoom. On failure an error view is shown
        // whose retry calls loadRoom again, with no limit on attempts.
        roomPresenter.getRoomDetail(roomNum, new NetworkManager.NetworkListener<RoomInfoBean>() {

            @Override
            public void onSuccess(RoomInfoBean roomInfoBean, String msg) {
                onRoomInfoLoaded(roomInfoBean, msg);
            }

            public void onRoomInfoLoaded(RoomInfoBean roomInfoBean, String msg) {
                hideLoading();
                roomInfo = roomInfoBean;
                logWriter.e(roomInfo.toString());
                updateRoom();
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showError(v -> onRetryLoad(v));
            }

            public void onRetryLoad(View v) {
                showLoading();
                loadRoom();
            }
        });
    }

    final void updateRoom() {
        logWriter.e("updateRoom ");
        mTitleTv.setText(roomInfo.channelName);

        List<DefinitionItem> definitionItemList = new ArrayList<>();
        // The room has a single section with one definition whose URL is the room's play URL. The
        // channel id is narrowed to int for videoId.
        definitionItemList.add(new DefinitionItem("1001", "高清", roomInfo.playUrl));

        List<SectionItem> sectionItemList = new ArrayList<>();
        SectionItem item = new SectionItem();
        item.videoId = (int) roomInfo.channelId;
        item.definitionList = definitionItemList;
        item.title = roomInfo.channelName;
        sectionItemList.add(item);

        mVideoView.setSectionList(sectionItemList);
        // Old tiles are cleared and the engine's local view is detached from its previous parent,
        // because an Android view can have only one parent and it is added again to the new local
        // tile.
        mRoomLayout.removeAllViews();
        if (BeautyManager.getInstance().useNormalEngine().getLocalView() != null) {
            ViewGroup viewGroup = (ViewGroup) BeautyManager.getInstance().useNormalEngine().getLocalView().getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }

        BeautyManager.applySavedSettings();
        // The local tile is created through the same path as remote tiles, using selfUserId.
        mRoomLayout.addPendingView(createVideoLayout(selfUserId), true);

        networkState = new com.github.pwittchen.reactivenetwork.library.ReactiveNetwork().getConnectivityStatus(FilmRoomActivity.this, false);
        // On mobile data without consent, playback and joining wait for the dialog: joinRoom is
        // stored as its callback and wasPlaying is set. Otherwise the first section plays and the
        // channel is joined at once, starting the visit timer.
        if (!UserSession.getInstance().isLocationChecked() && networkState != null && networkState == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED) {
            //gprs网络弹框
            mobileDataDialog.show();
            wasPlaying = true;
            mobileDataDialog.showWithCallback(() -> joinRoom());
        } else {
            mVideoView.playSection(mVideoView.getSectionList().get(0));
            logWriter.e("加入频道-logic ");
            BeautyManager.getInstance().useNormalEngine().joinChannel(roomInfo.roomNum, UserSession.getInstance().getCurrentUser().userInfo.id);
            enterTime = System.currentTimeMillis();
        }

        // Video and local audio are turned on in both branches, even while joining waits for
        // consent.
        BeautyManager.getInstance().useNormalEngine().enableVideoWithProfile();
        BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
    }

    /**
     * Returns true so that runPlayTask does not also call startPlayback, since playSection has
     * already started the stream.
     */
    final Boolean joinRoom() throws Exception {
        mobileDataDialog.dismiss();
        mVideoView.playSection(mVideoView.getSectionList().get(0));
        BeautyManager.getInstance().useNormalEngine().joinChannel(roomInfo.roomNum, UserSession.getInstance().getCurrentUser().userInfo.id);
        enterTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Runs the stored play task and starts playback directly when the task is missing, returns
     * false or throws.
     */
    private void runPlayTask(Callable<Boolean> callable) {
        if (callable != null) {
            try {
                if (callable.call()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mVideoView.startPlayback();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackGroundEvent event) {
        // Going to the background schedules the three-minute close, stops sending local video and
        // enables join notifications.
        mainHandler.postDelayed(backgroundTimeoutTask, 3 * 60 * 1000);

        BeautyManager.getInstance().useNormalEngine().muteLocalVideo(true);

        inBackground = true;

        AnalyticsTracker.trackSocialBackstage(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppForeGroundEvent event) {
        // Returning cancels the pending close and sends local video again.
        mainHandler.removeCallbacks(backgroundTimeoutTask);

        BeautyManager.getInstance().useNormalEngine().muteLocalVideo(false);

        inBackground = false;
    }

    private void showRoomNotification(NotificationManager notificationManager) {
        // The content intent reopens this activity. Reusing notification id 3 replaces the
        // previous notice instead of stacking one per join.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                FilmRoomActivity.this, 0,
                new Intent(FilmRoomActivity.this, FilmRoomActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager.notify(3, new NotificationCompat.Builder(FilmRoomActivity.this)
                .setSmallIcon(R.mipmap.icon_app)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.room_success_notification_text))
                .setContentIntent(pendingIntent).build());
    }

    //创建videolayout
    private VideoLayout createVideoLayout(long userId) {
        // Each call builds a fresh tile and fetches the engine's surface for the id, setting up
        // remote video first when no surface exists yet.
        VideoLayout videoLayout = new VideoLayout(this);

        videoLayout.getVideoContainer().removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        SurfaceView renderView = BeautyManager.getInstance().useNormalEngine().getRemoteView((int) userId);
        if (renderView == null) {
            BeautyManager.getInstance().useNormalEngine().setupRemoteVideo((int) userId);
            renderView = BeautyManager.getInstance().useNormalEngine().getRemoteView((int) userId);
        }

        // Any exception from addView, such as a surface that still has a parent, is swallowed so
        // the tile is still tagged and registered.
        try {
            videoLayout.getVideoContainer().addView(renderView, 0, params);
        } catch (Exception ignored) {
        }
        // The long id is boxed into the tag that remoteViewClickListener reads back as a Long.
        videoLayout.setTag(userId);
        videoLayout.setOnClickListener(remoteViewClickListener);

        // An existing tile for the same id is replaced in the map.
        videoLayouts.put(userId, videoLayout);

        return videoLayout;
    }

    /**
     * While paused is true, RTC joins and departures are queued in these lists and applied in
     * onResume.
     */
    boolean paused = false;
    List<Integer> offlineUids = new ArrayList<>();
    List<Integer> decodedUids = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();

        paused = false;

        // Queued uids are handed to the activity's own replay methods, which skip the paused and
        // duplicate checks, and are posted so each runs after layout work.
        if (decodedUids.size() > 0) {
            for (final int id : decodedUids) {

                mRoomLayout.post(() -> onFirstRemoteVideoDecoded(id));
            }
        }
        decodedUids.clear();

        if (offlineUids.size() > 0) {
            for (final int uid : offlineUids) {

                mRoomLayout.post(() -> onUserOffline(uid));
            }
        }
        offlineUids.clear();

        // Connectivity is observed only between onResume and onPause. Results are delivered on the
        // main thread and errors go to handleThrowable.
        networkSubscription = new com.github.pwittchen.reactivenetwork.library.ReactiveNetwork().observeConnectivity(this)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {

                    @Override
                    public void call(Object o) {
                        onNetworkStateChanged((com.github.pwittchen.reactivenetwork.library.ConnectivityStatus) o);
                    }

                    public void onNetworkStateChanged(com.github.pwittchen.reactivenetwork.library.ConnectivityStatus state) {
                        // The time mobile data came up is kept, so the mobile-to-WiFi and
                        // mobile-to-offline branches can report how long mobile data was used.
                        if (state == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED) {
                            mobileConnectedTime = System.currentTimeMillis();
                        }
                        // Only real changes are forwarded. The first status after startup arrives
                        // with a null origin, which matches no transition.
                        if (networkState != state) {
                            onNetworkChanged(networkState, state);
                        }
                        networkState = state;
                    }
                }, throwable -> handleThrowable((Throwable) throwable));

        if (roomInfo != null) {
            // After a pause that interrupted playback, the stored URL, possibly updated by a
            // signal meanwhile, is reloaded.
            if (mVideoView != null && wasPlaying && !TextUtils.isEmpty(roomInfo.playUrl)) {
                mVideoView.post(() -> reloadVideo());
            }
        }

        // Runtime permission checks exist only from Android M.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        boolean cameraGranted = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean audioGranted = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Without camera or microphone permission, a toast is shown and the room closes after 1.5
        // seconds.
        if (!cameraGranted || !audioGranted) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ToastUtils.showShortToast("没有权限");
                    mContentFramelayout.animateClose();
                }
            }, 1500);
        }

    }

    private void onFirstRemoteVideoDecoded(int uid) {
        // Replays a decode that was queued while paused, with the same engine setup and
        // stream-type choice as the live callback.
        BeautyManager.getInstance().useNormalEngine().setupRemoteVideo(uid);
        VideoLayout layout = createVideoLayout(uid);
        mRoomLayout.addPendingView(layout, true);

        logEvent("onFirstRemoteVideoDecoded " + uid);

        if (layout.getChildCount() <= 3) {
            BeautyManager.getInstance().useNormalEngine().setRemoteVideoStreamType(uid, 0);
        } else {
            BeautyManager.getInstance().useNormalEngine().setRemoteVideoStreamType(uid, 1);
        }
    }

    private void onUserOffline(int uid) {

        mRoomLayout.enqueueRemoval(videoLayouts.get((long) uid));
        videoLayouts.remove((long) uid);
        BeautyManager.getInstance().useNormalEngine().removeUser(uid);

        logEvent("onUserOffline " + uid);

        if (userInfoDialog != null && !userInfoDialog.isHidden()) {
            userInfoDialog.dismiss();
        }
    }

    /**
     * Errors from the connectivity stream are ignored, which ends that subscription until the next
     * onResume.
     */
    private static void handleThrowable(Throwable throwable) {
    }

    private long mobileConnectedTime;
    private long enterTime;

    final void reloadVideo() {

        // Sets the stored URL again and starts playback.
        mVideoView.setVideoPath(roomInfo.playUrl);
        mVideoView.startPlayback();
    }

    private TelephonyManager telephonyManager;
    private PhoneStateHandler phoneStateHandler;

    /**
     * Static so it holds no reference to the activity. It mutes local video and audio while a call
     * is ringing or active and unmutes both when the phone is idle.
     */
    private static class PhoneStateHandler extends PhoneStateListener {
        private MLogWriter logWriter = new MLogWriter("PhoneState");

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    logWriter.w("空闲");
                    BeautyManager.getInstance().useNormalEngine().muteLocalVideo(false);
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    logWriter.w("响铃");
                    BeautyManager.getInstance().useNormalEngine().muteLocalVideo(true);
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(true);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    logWriter.w("通话中");
                    BeautyManager.getInstance().useNormalEngine().muteLocalVideo(true);
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(true);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Observation stops here and is recreated in onResume.
        if (networkSubscription != null && !networkSubscription.isUnsubscribed()) {
            networkSubscription.unsubscribe();
        }
        // The playing state is captured before pausing so onResume can decide whether to reload.
        if (mVideoView != null && mVideoView.isPlaying()) {
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }
        // paused is set only while the player still exists, and release nulls the player.
        if (mVideoView != null) {
            mVideoView.pausePlayback();
            paused = true;
        }
    }

    private void release() {

        // Guarded by released, so only the first call tears down.
        if (released) {
            return;
        }

        released = true;
        logWriter.e("release ");
        mVideoView.release();
        // Later lifecycle calls rely on these null checks after release.
        mVideoView = null;
        // The engine listener is removed before leaving the channel. Signal teardown clears the
        // provider, leaves the room and unregisters the handler.
        BeautyManager.getInstance().useNormalEngine().clearEventListener();


        BeautyManager.getInstance().useNormalEngine().leaveChannel(roomNum);
        logWriter.e("leaveChannel ");

        SignalManager.getInstance().setRoomProvider(null);
        SignalManager.getInstance().leaveRoom(roomNum, 2);
        SignalManager.getInstance().unregisterEvent(eventListener);

        BeautyManager.getInstance().useNormalEngine().disableVideo();

        // The local surface is detached from its tile so the engine view can be reused in a later
        // room.
        if (videoLayouts.get(selfUserId) != null) {
            videoLayouts.get(selfUserId).getVideoContainer().removeAllViews();
        }

        roomPresenter.cancelRequests();
        userInfoPresenter.cancelRequests();

        if (videoLayouts != null) {
            videoLayouts.clear();
        }

        mRoomLayout.removeAllViews();

        if (networkSubscription != null && !networkSubscription.isUnsubscribed()) {
            networkSubscription.unsubscribe();
        }

        // Call-state listening stops with LISTEN_NONE.
        if (phoneStateHandler != null && telephonyManager != null) {
            telephonyManager.listen(phoneStateHandler, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Consent is reset so the next room asks again.
        UserSession.getInstance().setLocationChecked(false);

        recorder.record("room destroy");
        // Time spent in the room since enterTime, reported with the channel only if room detail
        // had loaded.
        long duration = System.currentTimeMillis() - enterTime;
        if (roomInfo != null) {
            AnalyticsTracker.trackSocialTime(this, roomNum, roomInfo.channelId, (int) duration);
        }
        // With roomInfo nulled, handleSignal drops any late signal.
        roomInfo = null;
    }

    /**
     * Maps six origin-target pairs of WiFi, mobile and offline to an action code. Any other pair,
     * including a null origin, does nothing. The method returns false in every case.
     */
    public boolean onNetworkChanged(com.github.pwittchen.reactivenetwork.library.ConnectivityStatus origin, com.github.pwittchen.reactivenetwork.library.ConnectivityStatus target) {
        if (origin == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.WIFI_CONNECTED && target == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED) {
            onNetworkTypeChanged(ON_WIFI_TO_MOBILE);
        } else if (origin == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.WIFI_CONNECTED && target == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.OFFLINE) {
            onNetworkTypeChanged(ON_WIFI_TO_OFFLINE);
        } else if (origin == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED && target == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.WIFI_CONNECTED) {
            onNetworkTypeChanged(ON_MOBILE_TO_WIFI);
        } else if (origin == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED && target == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.OFFLINE) {
            onNetworkTypeChanged(ON_MOBILE_TO_OFFLINE);
        } else if (origin == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.OFFLINE && target == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.WIFI_CONNECTED) {
            onNetworkTypeChanged(ON_OFFLINE_TO_WIFI);
        } else if (origin == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.OFFLINE && target == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED) {
            onNetworkTypeChanged(ON_OFFLINE_TO_MOBILE);
        }
        return false;
    }

    /**
     * Action codes used only by onNetworkTypeChanged.
     */
    private static final int ON_WIFI_TO_MOBILE = 0x01;
    private static final int ON_WIFI_TO_OFFLINE = 0x02;
    private static final int ON_MOBILE_TO_WIFI = 0x03;
    private static final int ON_MOBILE_TO_OFFLINE = 0x04;
    private static final int ON_OFFLINE_TO_MOBILE = 0x05;
    private static final int ON_OFFLINE_TO_WIFI = 0x06;

    protected void onNetworkTypeChanged(int action) {
        switch (action) {
            case ON_WIFI_TO_MOBILE:
                // Moving from WiFi to mobile prompts only when playing and without consent. Any
                // network-error dialog is replaced by the mobile-data prompt.
                if (!UserSession.getInstance().isLocationChecked() && mVideoView.isPlaying()) {
                    mVideoView.pausePlayback();
                    mobileDataDialog.show();
                    networkErrorDialog.dismiss();
                }
                break;
            case ON_WIFI_TO_OFFLINE:
                // Losing WiFi while playing pauses the stream and records it for a later resume.
                if (mVideoView.isPlaying()) {

                    wasPlaying = true;
                    mVideoView.pausePlayback();
                }
                MToastUtils.showShortToast(App.getInstance(), R.string.dialog_network_disconnect);
                break;
            case ON_MOBILE_TO_WIFI:
                // If the mobile-data prompt was still pending, WiFi accepts it: the channel is
                // joined, the visit timer starts only if unset, and either the first section plays
                // or an interrupted stream resumes.
                if (mobileDataDialog.isShowing()) {
                    mobileDataDialog.dismiss();
                    BeautyManager.getInstance().useNormalEngine().joinChannel(roomInfo.roomNum, UserSession.getInstance().getCurrentUser().userInfo.id);
                    if (enterTime == 0) {
                        enterTime = System.currentTimeMillis();
                    }
                    if (mVideoView.getCurrentSectionItem() == null) {
                        mVideoView.playSection(mVideoView.getSectionList().get(0));
                    } else if (wasPlaying) {
                        mVideoView.startPlayback();
                    }
                }
                // Mobile data use is tracked from mobileConnectedTime on both exits from mobile,
                // to WiFi or offline.
                long connected = System.currentTimeMillis() - mobileConnectedTime;
                AnalyticsTracker.trackSocialGprs(this, roomNum, connected);
                break;
            case ON_MOBILE_TO_OFFLINE:
                if (mVideoView.isPlaying()) {
                    wasPlaying = true;
                    mVideoView.pausePlayback();
                }
                // Losing mobile data swaps the consent prompt for the network-error dialog.
                mobileDataDialog.dismiss();
                networkErrorDialog.show();
                long mobileDuration = System.currentTimeMillis() - mobileConnectedTime;
                AnalyticsTracker.trackSocialGprs(this, roomNum, mobileDuration);
                break;
            case ON_OFFLINE_TO_WIFI:
                // Coming back on WiFi retries the stream only if it was playing.
                if (wasPlaying) {
                    mVideoView.retryPlayback();
                }
                break;
            case ON_OFFLINE_TO_MOBILE:
                // Coming back on mobile data resumes directly with earlier consent. Otherwise it
                // pauses and asks.
                if (UserSession.getInstance().isLocationChecked()) {
                    if (wasPlaying) {
                        mVideoView.startPlayback();
                    }
                } else {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pausePlayback();
                    }
                    mobileDataDialog.show();
                    networkErrorDialog.dismiss();
                }
                break;
        }
    }

    private void updateUserVideo(int uid, boolean muted) {
        // The tile is looked up before the request, so a user without a tile at call time is never
        // updated.
        final VideoLayout layout = videoLayouts.get((long) uid);

        userInfoPresenter.getUserInfo(uid, 2, new NetworkManager.NetworkListener<UserRelativeBean>() {

            @Override
            public void onSuccess(UserRelativeBean userRelativeBean, String msg) {
                onUserInfoLoaded(userRelativeBean, msg);
            }

            public void onUserInfoLoaded(UserRelativeBean userRelativeBean, String msg) {

                UserBaseInfoBean userInfo = userRelativeBean.userInfo;
                if (layout != null) {
                    layout.setUserInfo(muted, userInfo);
                }
            }

            // Failures are ignored and the tile keeps its previous state.
            @Override
            public void onFailure(NetworkException e, String msg) {

            }
        });
    }

    /**
     * Like and block actions from the user dialog do nothing in this room, while report opens the
     * report screen.
     */
    @Override
    public void onLikeSucceeded() {
    }

    @Override
    public void onBlockUser(long userId) {
    }

    @Override
    public void onReportUser(long userId) {
        ActivityNavigator.openReportDefault(this, userId);
    }

    @OnClick({R.id.act_room_change_iv, R.id.act_room_invite_iv, R.id.act_room_more_iv, R.id
            .act_room_emotion_iv, R.id
            .act_room_filter_iv, R.id.act_room_close_iv})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any action runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_room_change_iv:
                roomPresenter.getChannelList(new NetworkManager.NetworkListener<ChannelListBean>() {

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        MToastUtils.showShortToast(FilmRoomActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(ChannelListBean channelListBean, String msg) {
                        onChannelListLoaded(channelListBean, msg);
                    }

                    public void onChannelListLoaded(ChannelListBean channelListBean, String msg) {
                        // The list is dropped if it arrives after closing or before room detail
                        // loaded.
                        if (isFinishing() || roomInfo == null) {

                            return;
                        }
                        if (channelDialog == null) {
                            channelDialog = new RoomChannelDialog();
                            channelDialog.setItemClickListener(channel -> showChangeChannelConfirm(channel));
                        }
                        // Marks which channel appears selected. With the current channel at index
                        // 2 and no pending change, entry 2 is selected and remembered. After a
                        // declined switch, the current entry is cleared and the remembered index
                        // is selected instead.
                        for (int i = 0; i < channelListBean.channelList.size(); i++) {
                            if (channelListBean.channelList.get(i).id == roomInfo.channelId) {

                                if (pendingChannelChange) {

                                    channelListBean.channelList.get(i).isSelected = false;
                                    channelListBean.channelList.get(selectedChannelIndex).isSelected = true;
                                } else {

                                    channelListBean.channelList.get(i).isSelected = true;
                                    selectedChannelIndex = i;
                                }
                            } else {
                                channelListBean.channelList.get(i).isSelected = false;
                            }
                        }
                        channelDialog.setData(channelListBean, roomInfo);
                        // A dialog that is already added is dismissed, so the button toggles it.
                        if (channelDialog.isAdded()) {
                            channelDialog.dismiss();
                        } else {
                            channelDialog.show(getSupportFragmentManager());
                        }
                    }

                    private void showChangeChannelConfirm(final ChannelListBean.ChannelBean channel) {
                        // Only an unselected channel asks for confirmation, and only when no
                        // confirmation is already open. Buttons are rebound for the tapped
                        // channel.
                        if (!channel.isSelected && !changeChannelDialog.isShowing()) {
                            changeChannelDialog.show();
                            changeChannelDialog.setPositiveButton(getString(R.string.dialog_change_yes), v -> changeChannel(channel, v));
                            changeChannelDialog.setNegativeButton(getString(R.string.dialog_change_no), v -> cancelChangeChannel(v));
                        }
                    }

                    private void changeChannel(final ChannelListBean.ChannelBean channel, View v) {
                        // The room info is updated only after the signal reports success, and then
                        // playback is paused on the UI thread. The dialogs close and
                        // pendingChannelChange clears without waiting for the result.
                        SignalManager.getInstance().changeChannel(roomInfo.roomNum, channel
                                .id, channel.channelName, new SignalListener() {
                            @Override
                            public void onSignalSuccess(String msg) {
                                roomInfo.channelId = channel.id;
                                roomInfo.channelName = channel.channelName;

                                runOnUiThread(() -> pausePlayback());
                            }

                            @Override
                            public void onSignalFailure(String msg) {
                                MToastUtils.showShortToast(FilmRoomActivity.this, msg);
                            }

                            final void pausePlayback() {
                                mVideoView.pausePlayback();
                            }
                        });
                        changeChannelDialog.dismiss();
                        pendingChannelChange = false;

                        channelDialog.dismiss();
                    }

                    private void cancelChangeChannel(View v) {
                        changeChannelDialog.dismiss();
                        // Remembers the decline so the next channel list keeps the current
                        // selection marking.
                        pendingChannelChange = true;
                    }
                });
                break;
            case R.id.act_room_invite_iv:
                ShareApi shareApi = new ShareApi();
                shareApi.getUserAndLiveShareContent(2, roomNum, new NetworkManager.NetworkListener<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean shareBean, String msg) {
                        onShareInfoLoaded(shareBean, msg);
                    }

                    public void onShareInfoLoaded(ShareBean shareBean, String msg) {
                        // Without share content only a toast is shown. Request failures are
                        // ignored.
                        if (shareBean == null) {
                            ToastUtils.showShortToast("无分享信息");
                        } else {
                            UserBaseInfoBean userInfo = UserSession.getInstance().getCurrentUser().userInfo;

                            FilmRoomActivity.this.shareBean = new LiveShareBean();
                            FilmRoomActivity.this.shareBean.userId = roomInfo.userId;
                            FilmRoomActivity.this.shareBean.liveType = 1;
                            FilmRoomActivity.this.shareBean.liveIcon = roomInfo.image;
                            // The online count is the number of tiles, including the local user's.
                            // The channel name fills the share's user name.
                            FilmRoomActivity.this.shareBean.onlineCount = String.valueOf(videoLayouts.size());
                            FilmRoomActivity.this.shareBean.state = 1;
                            FilmRoomActivity.this.shareBean.userName = roomInfo.channelName;
                            FilmRoomActivity.this.shareBean.roomNum = roomNum;
                            FilmRoomActivity.this.shareBean.userAvatarUrl = roomInfo.image;


                            ShareHelper.showLiveShareDialog(FilmRoomActivity.this, FilmRoomActivity.this.shareBean,
                                    shareBean, (platform, error) -> onShareResult(platform, error), null);
                        }
                    }

                    private void onShareResult(SharePlatform platform, MErrorModel error) {
                        ShareHelper.showShareResult(FilmRoomActivity.this, platform, error);
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {

                    }
                });
                break;
            case R.id.act_room_more_iv:
                // The chat-settings dialog is created once for this room and shown only when not
                // already added.
                if (chatSettingDialog == null) {
                    chatSettingDialog = new ChatSettingDialog();
                    chatSettingDialog.setRoomId(roomNum);
                }
                if (!chatSettingDialog.isAdded()) {
                    chatSettingDialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.act_room_emotion_iv:
                // A new emoticon dialog is created for this room on each tap.
                EmotionDialog emotionDialog = EmotionDialog.newInstance(roomNum);
                emotionDialog.show(getSupportFragmentManager());
                break;
            case R.id.act_room_filter_iv:
                if (beautifyDialog == null) {
                    beautifyDialog = new LiveBeautifyDialog();
                }
                if (!beautifyDialog.isAdded()) {
                    // The beautify dialog is reused, shown without preview, and only when not
                    // already added.
                    beautifyDialog.setShowPreview(false);
                    beautifyDialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.act_room_close_iv:
                mContentFramelayout.animateClose();
                break;
        }
    }

    /**
     * Used by the background timeout, so that close goes through the same animation and finish
     * listener.
     */
    final void onCloseClicked() {
        mContentFramelayout.animateClose();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both transitions removes the window animation, since the layout has
        // already animated the close.
        overridePendingTransition(0, 0);
    }

    private void logEvent(String event) {
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionSent(EmotionSentEvent event) {
        VideoLayout selfLayout = videoLayouts.get(selfUserId);
        if (selfLayout != null) {
            EmotionView.show(selfLayout.getVideoContainer(), event.emotionId);
        }
    }
}
