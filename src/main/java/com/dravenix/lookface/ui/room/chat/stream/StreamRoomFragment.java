/*
 * A live chat-room screen: it shows the local camera preview, attaches each remote member's video
 * to a seat layout and registers it with a stream publisher, and can play an external live stream
 * whose decoded frames are pushed into the shared engine. initListener starts the preview, builds
 * the publisher from rtmpUrl and moves the engine's local SurfaceView into mZhuBoView. startChat
 * then registers rtcListener and joins the channel, and its callbacks and the member add and
 * remove hooks feed attachVideo and the publisher. A SendLiveStreamEvent with a path starts
 * injection, while an empty path, a playback error or view destruction resets the engine injection
 * and the session permission flag. Lifecycle, phone-call and network callbacks mute media,
 * schedule or cancel a chat refresh and toggle the mobile-data dialog.
 */
package com.dravenix.lookface.ui.room.chat.stream;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.event.EmotionSentEvent;
import com.dravenix.lookface.bean.event.InviteDownMicPhoneEvent;
import com.dravenix.lookface.bean.event.MineNoticeSentEvent;
import com.dravenix.lookface.bean.event.SendLiveStreamEvent;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.RtcListener;
import com.dravenix.lookface.manager.engine.RtcListenerAdapter;
import com.dravenix.lookface.ui.room.bean.RoomMember;
import com.dravenix.lookface.ui.room.chat.BaseChatRoomFragment;
import com.dravenix.lookface.ui.room.chat.publisher.BaseStreamPublisher;
import com.dravenix.lookface.ui.room.chat.publisher.StreamPublisher;
import com.dravenix.lookface.ui.room.chat.miclist.MicOrderLandDialog;
import com.dravenix.lookface.ui.room.emotion.EmotionView;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.room.RoomInfoGiftDialog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.WeiguanPlayerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StreamRoomFragment extends BaseChatRoomFragment {

    /**
     * Created once in initListener and reused for every player click; showUserRelativeDialog
     * checks isAdded so the same instance is never shown twice at once.
     */
    private RoomInfoGiftDialog giftDialog;
    /**
     * Set in initListener and released in onDestroy; the join, member-added and member-removed
     * paths all call into it, so initListener must have run before them.
     */
    private StreamPublisher streamPublisher;
    /**
     * Main-looper handler used only for the delayed chat refresh; onDestroy and network states 5
     * and 6 drop every pending callback on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        super.initListener();
        giftDialog = new RoomInfoGiftDialog();
        // Preview starts and local audio is unmuted before the local view is fetched and placed on
        // screen.
        BeautyManager.getInstance().useNormalEngine().startPreview();
        BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
        streamPublisher = BaseStreamPublisher.create(rtmpUrl);
        SurfaceView sf = BeautyManager.getInstance().useNormalEngine().getLocalView();
        // A View can have only one parent and addView throws if it already has one, so the
        // engine's view is detached from any earlier parent first.
        ViewGroup parent = (ViewGroup) sf.getParent();
        if (parent != null) {
            parent.removeView(sf);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 with MATCH_PARENT puts the preview beneath any other children of mZhuBoView and
        // fills it.
        mZhuBoView.addView(sf, 0, params);
        // Cleared again in onDestroyView.
        mZhuBoView.setKeepScreenOn(true);
        giftDialog.setOnReportListener(userId -> onReportUser(userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLiveStream(SendLiveStreamEvent event) {
        if (TextUtils.isEmpty(event.liveStreamPath)) {
            if (mInjectStreamContainer.getChildAt(0) instanceof WeiguanPlayerView) {
                WeiguanPlayerView liveStream = (WeiguanPlayerView) mInjectStreamContainer.getChildAt(0);
                liveStream.stopPlayback();
                mInjectStreamContainer.removeViewAt(0);
            }
            UserSession.getInstance().setPermissionGranted(false);
            BeautyManager.getInstance().useNormalEngine().disableInjectRtmp();
        } else {
            startStream(event.liveStreamPath);
        }
    }

    private void startStream(String liveStreamPath) {
        // Builds a player, sets options and path, adds it at index 0 of the inject container,
        // starts playback, then wires frame and error listeners to the engine.
        WeiguanPlayerView liveView = new WeiguanPlayerView(getContext());
        AVOptions options = new AVOptions();
        options.setInteger("video-data-callback", 1);
        options.setInteger("audio-data-callback", 1);
        liveView.setAVOptions(options);
        liveView.setVideoPath(liveStreamPath);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Opaque black background for the player view.
        liveView.setBackgroundColor(Color.parseColor("#ff000000"));
        // Index 0 matters: onAddLiveStream and onDestroyView find this player by looking only at
        // child 0.
        mInjectStreamContainer.addView(liveView, 0, params);
        liveView.start();
        // only frames of format 0 are forwarded to the engine
        liveView.setOnVideoFrameListener((data, size, width, height, pixel_format, timestamp) -> {
            if (pixel_format == 0) {
                // Accepted frames are passed with 0 as the second argument and the frame's own
                // width and height.
                BeautyManager.getInstance().useNormalEngine().pushVideoData(data, 0, width, height);
            }
        });
        // The player receives onStreamError's return value.
        liveView.setOnErrorListener((prepare, code) -> onStreamError(liveView, prepare, code));
        liveView.setOnAudioFrameListener((data, size, sample_rate, channels, data_width, timestamp) -> {
            // Audio goes to the engine with the callback's channel count and sample rate and a
            // fixed 16 as the last argument.
            BeautyManager.getInstance().useNormalEngine().pushAudioData(data, channels, sample_rate, 16);
        });
        // Injection and the session flag are turned on together here; the empty-path event,
        // onStreamError and onDestroyView turn both off together.
        BeautyManager.getInstance().useNormalEngine().enableInjectRtmp();
        UserSession.getInstance().setPermissionGranted(true);
    }

    private boolean onStreamError(WeiguanPlayerView liveView, PLMediaPlayer prepare, int code) {
        // Toast text depends on connectivity: with no network the connection is reported as
        // interrupted, otherwise the stream address is reported as wrong.
        if (!CommonUtils.isNetworkAvailable()) {
            MToastUtils.showShortToast(App.getInstance(), R.string.connect_interrupt);
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.live_stream_address_error);
        }
        // With the listener cleared first, later error callbacks from this player cannot reach
        // this cleanup again.
        liveView.setOnErrorListener(null);
        // The failed player is stopped and removed. The engine stream and the flag are reset in
        // every case.
        liveView.stopPlayback();
        if (mInjectStreamContainer != null) {
            mInjectStreamContainer.removeView(liveView);
        }
        BeautyManager.getInstance().useNormalEngine().disableInjectRtmp();
        UserSession.getInstance().setPermissionGranted(false);
        return false;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The mobile-data warning check runs once, after the base class has loaded its data.
        checkMobileNetwork();
    }

    private void checkMobileNetwork() {
        // The dialog is shown only when the session's isLocationChecked is false and
        // networkObserver equals MOBILE_CONNECTED; its confirm callback only dismisses it and
        // returns true.
        if (!UserSession.getInstance().isLocationChecked() && networkObserver != null
                && networkObserver == com.github.pwittchen.reactivenetwork.library.ConnectivityStatus.MOBILE_CONNECTED) {
            gprsDialog.show();
            gprsDialog.setConfirmCallback(() -> {
                gprsDialog.dismiss();
                return true;
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void startChat() {
        super.startChat();
        // The listener is set before joinChannel so the join-success callback reaches rtcListener;
        // the uid passed is the current user's userInfo.id.
        BeautyManager.getInstance().useNormalEngine().setEventListener(rtcListener);
        BeautyManager.getInstance().useNormalEngine().joinChannel(roomNum, UserSession.getInstance().getCurrentUser().userInfo.id);
    }

    /**
     * Join success adds the room owner as presenter only when the joined uid is roomInfo.userId
     * and this client is host; every remote join goes through attachVideo, which ignores uids not
     * in members.
     */
    RtcListener rtcListener = new RtcListenerAdapter() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (uid == roomInfo.userId && isHost) {
                streamPublisher.addPresenter(roomInfo.userId);
            }
        }

        @Override
        public void onUserJoined(int uid) {
            attachVideo(uid);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only local video is toggled on resume and pause; local audio is left as it is.
        BeautyManager.getInstance().useNormalEngine().muteLocalVideo(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        BeautyManager.getInstance().useNormalEngine().muteLocalVideo(true);
    }

    @Override
    public void onPlayerClick(long userId, int[] location) {
        // A positive id fetches relation data and then opens the gift dialog; zero or a negative
        // id opens the mic order dialog instead.
        if (userId > 0) {
            fetchUserRelative(userId, bean -> showUserRelativeDialog(location, userId, bean));
        } else {
            MicOrderLandDialog.show(true, roomNum, roomType, true, location, getFragmentManager());
        }
    }

    private void showUserRelativeDialog(int[] location, long userId, UserRelativeBean bean) {
        // The dialog is shown only while the fragment is added, not removing or detached, and not
        // already showing.
        if (isAdded() && !isRemoving() && !isDetached() && !giftDialog.isAdded()) {
            if (roomType == 2) {
                // Room type 2 stores a seat position derived from the click location: location[0]
                // of 0 gives standPoint 1, of 2 gives 3.
                bean.standPoint = location[0] + 1;
            }
            giftDialog.setOnMic(true);
            bean.roomNum = roomNum;
            bean.roomType = roomType;
            giftDialog.setUserInfo(userId, bean);
            giftDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void onVolumeChanged(long userId) {
        RoomMember member = members.get(userId);
        if (member == null) return;
        requestMicState(roomNum, userId, member.miState != 1);
    }

    /**
     * Called only from the success path of requestMicState, so local seat state changes after the
     * server accepts; true maps to miState 1, false to 0.
     */
    private void setMicState(long userId, boolean open) {
        RoomMember member = members.get(userId);
        if (member == null) return;
        member.miState = open ? 1 : 0;
        findPlayerLayout(member).setMic(open);
    }

    @Override
    public void onHostAction() {
        showUserInfo(roomInfo.userId);
    }

    @Override
    protected void onMemberRemoved(long userId) {
        // The long id is cast to int for the engine, so it must fit in int range to name the right
        // user.
        streamPublisher.removePlayer(userId);
        BeautyManager.getInstance().useNormalEngine().removeUser((int) userId);
    }

    @Override
    protected void onMemberAdded(long userId) {
        attachVideo((int) userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownMic(InviteDownMicPhoneEvent event) {
        UserRelativeBean bean = event.bean;
        RoomMember member = members.get(bean.userInfo.id);
        if (member == null) return;
        sendDownMicRequest(bean.roomNum, bean.userInfo.id, bean.standPoint, member.miNum);
    }

    @Override
    protected void onPhoneStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                BeautyManager.getInstance().useNormalEngine().muteLocalVideo(true);
                BeautyManager.getInstance().useNormalEngine().muteLocalAudio(true);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                BeautyManager.getInstance().useNormalEngine().muteLocalVideo(false);
                BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        BeautyManager.getInstance().useNormalEngine().clearEventListener();
        streamPublisher.release();
        BeautyManager.getInstance().useNormalEngine().leaveChannel(roomNum);
        BeautyManager.getInstance().useNormalEngine().stopPreview();
    }

    @Override
    public void onDestroyView() {
        mZhuBoView.setKeepScreenOn(false);
        // The player at child 0 is stopped but left in the container; injection and the flag are
        // reset before super runs.
        if (mInjectStreamContainer.getChildAt(0) instanceof WeiguanPlayerView) {
            WeiguanPlayerView liveStream = (WeiguanPlayerView) mInjectStreamContainer.getChildAt(0);
            liveStream.stopPlayback();
        }
        UserSession.getInstance().setPermissionGranted(false);
        BeautyManager.getInstance().useNormalEngine().disableInjectRtmp();
        super.onDestroyView();
    }

    /**
     * Only members with no remote view yet are set up, so repeated calls from onUserJoined and
     * onMemberAdded attach a user once; if the engine still yields no surface, nothing else
     * happens.
     */
    private void attachVideo(int userId) {
        RoomMember member = members.get((long) userId);
        if (member == null) return;
        if (BeautyManager.getInstance().useNormalEngine().getRemoteView(userId) == null) {
            BeautyManager.getInstance().useNormalEngine().setupRemoteVideo(userId);
            SurfaceView surface = BeautyManager.getInstance().useNormalEngine().getRemoteView(userId);
            if (surface == null) return;
            findPlayerLayout(member).setVideo(surface);
            // Stream type 1 is requested for each attached remote user.
            BeautyManager.getInstance().useNormalEngine().setRemoteVideoStreamType(userId, 1);
            // Room type 2 places the player at row viewpointType - 1, column miNum - 1. Otherwise
            // miNum 3 gives row 0, column 2 and miNum 5 gives row 1, column (5 - 1) % 3 = 1.
            if (roomType == 2) {
                streamPublisher.addPlayer(member.viewpointType - 1, member.miNum - 1, userId);
            } else {
                // three seats per row
                streamPublisher.addPlayer(member.miNum <= 3 ? 0 : 1, (member.miNum - 1) % 3, userId);
            }
        }
    }

    /**
     * Built in the instance initializer; posted 60,000 ms (1000 * 60) after network states 2 or 4.
     */
    private Runnable refreshRunnable;

    {
        refreshRunnable = () -> refreshChat();
    }

    final void refreshChat() {
        chatView.refresh();
    }

    @Override
    public void onNetworkStateChanged(int state) {
        super.onNetworkStateChanged(state);
        switch (state) {
            case 2:
                MToastUtils.showShortToast(getContext(), getString(R.string.dialog_network_disconnect));
                // Earlier posts are not removed, so two such events within a minute queue two
                // refreshes.
                handler.postDelayed(refreshRunnable, 1000 * 60);
                break;
            case 4:
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                MToastUtils.showShortToast(getContext(), getString(R.string.dialog_network_disconnect));
                handler.postDelayed(refreshRunnable, 1000 * 60);
                break;
            case 1:
                if (!UserSession.getInstance().isLocationChecked()) {
                    gprsDialog.show();
                }
                break;
            case 5:
                if (!UserSession.getInstance().isLocationChecked()) {
                    gprsDialog.show();
                }
                handler.removeCallbacksAndMessages(null);
                break;
            case 6:
                handler.removeCallbacksAndMessages(null);
                break;
            case 3:
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                break;
        }
    }


    /**
     * 麦克风状态自由控制
     *
     * @param miState true 开启, false 关闭
     */
    private void requestMicState(String roomNum, long userId, boolean miState) {
        // Open is sent as 1 and closed as 0; only success updates the local seat, and failure
        // shows the server's message and leaves the state unchanged.
        chatController.voiceControl(roomNum, userId, miState ? 1 : 0, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object o, String s) {
                handleSuccess((MBaseBean) o, s);
            }

            public void handleSuccess(MBaseBean result, String info) {
                setMicState(userId, miState);
            }

            @Override
            public void onFailure(NetworkException e, String errMsg) {
                MToastUtils.showShortToast(App.getInstance(), errMsg);
            }
        });
    }

    /**
     * 下麦
     */
    private void sendDownMicRequest(String roomNum, long userId, int standPoint, int miNum) {
        // The stand point is sent as a string with a fixed action code 2 and the member's seat
        // number; success changes nothing locally, failure shows the server message.
        chatController.upOrDownMic(roomNum, userId, String.valueOf(standPoint), 2, miNum, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object o, String s) {
                handleSuccess((MBaseBean) o, s);
            }

            public void handleSuccess(MBaseBean bean, String info) {
            }

            @Override
            public void onFailure(NetworkException e, String errMsg) {
                MToastUtils.showShortToast(App.getInstance(), errMsg);
            }
        });
    }

    @Override
    public void onMineNoticeSent(MineNoticeSentEvent event) {
        // The notice is shown in the host notice panel with true as the second argument.
        mZhuboNoticePanel.showNotice(event.notice, true);
    }

    @Override
    public void onEmotionSent(EmotionSentEvent event) {
        // Emotions are drawn over the inject stream container.
        EmotionView.show(mInjectStreamContainer, event.emotionId);
    }
}
