/*
 * Runs a video chat room on top of BaseChatRoomFragment, using the normal RTC engine from
 * BeautyManager. onViewCreated enables video and puts the local camera view into the up-mic
 * member's player layout. startChat registers for signals and joins the channel, and onDestroy
 * leaves it and undoes the engine setup. Signals 4006 and 4007 aimed at this user set forbidden
 * and mute or unmute the mic, and call-state changes mute both directions while still honouring
 * forbidden. The host's remote video fills mZhuBoView, other members go into their own player
 * layouts, and network states drive the mobile-data dialog and a delayed refresh.
 */
package com.dravenix.lookface.ui.room.chat.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.bean.event.EmotionSentEvent;
import com.dravenix.lookface.bean.event.MineNoticeSentEvent;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.RtcListener;
import com.dravenix.lookface.manager.engine.RtcListenerAdapter;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.room.bean.RoomMember;
import com.dravenix.lookface.ui.room.chat.BaseChatRoomFragment;
import com.dravenix.lookface.ui.room.emotion.EmotionView;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.view.room.RoomInfoGiftDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomFragment extends BaseChatRoomFragment {
    /**
     * Read from the "up_mic_bean" argument; onViewCreated attaches the local camera view to this
     * member's layout.
     */
    private RoomMember upMicMember;
    private RoomInfoGiftDialog giftDialog;
    /**
     * Set and cleared only by signals 4006 and 4007, and it keeps the mic muted when a phone call
     * ends.
     */
    private boolean forbidden;
    /**
     * Main-thread handler for the delayed network refresh. States 5 and 6 and onDestroy clear
     * every callback queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AbsSignal.EventListener signalListener;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; getArguments() returning null would throw
        // here.
        upMicMember = getArguments().getParcelable("up_mic_bean");
        giftDialog = new RoomInfoGiftDialog();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Created here but registered only in startChat. A JSONException from parsing is rethrown
        // unchecked.
        signalListener = new AbsSignal.EventListener() {
            @Override
            public void handleSignal(int commandType, JSONObject signalData) {
                try {
                    handleSignalCommand(commandType, signalData);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        };

        giftDialog.setOnReportListener(userId -> onReportUser(userId));
    }

    private void handleSignalCommand(int commandType, JSONObject signalData) throws JSONException {
        // Signals can arrive after the fragment has left its activity, so these commands are
        // ignored then.
        if (isDetached() || !isAdded()) {
            return;
        }

        JSONObject cmdParams = signalData.optJSONObject("cmdParams");
        String roomNum = signalData.optString("roomNum", "");
        switch (commandType) {
            case 4006:
                // The room check comes first, so cmdParams is read only for signals about this
                // room. A missing targetId parses to -1. Example: roomNum equal to this room and
                // targetId "123" with selfUserId 123 applies the command.
                if (TextUtils.equals(
                        roomNum,
                        this.roomNum
                ) && Integer.parseInt(cmdParams.optString("targetId", "-1")) == selfUserId) {
                    forbidden = true;
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(true);
                }
                break;
            case 4007:
                if (TextUtils.equals(
                        roomNum,
                        this.roomNum
                ) && Integer.parseInt(cmdParams.optString("targetId", "-1")) == selfUserId) {
                    forbidden = false;
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
                }
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BeautyManager.getInstance().useNormalEngine().enableVideo();
        // The mic is unmuted when the view is created, before any signal can set forbidden.
        BeautyManager.getInstance()
                .useNormalEngine()
                .muteLocalAudio(false);

        mZhuBoView.setKeepScreenOn(true);
        SurfaceView surfaceView = BeautyManager.getInstance().useNormalEngine().getLocalView();
        // A SurfaceView can have only one parent, and adding a view that already has one throws,
        // so the view is detached first.
        ViewParent parent = surfaceView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(surfaceView);
        }
        findPlayerLayout(upMicMember).setVideo(surfaceView);
    }

    @Override
    protected void startChat() {
        super.startChat();
        SignalManager.getInstance().registerEvent(signalListener);
        // The RTC listener is set before joinChannel, so callbacks caused by joining reach
        // rtcListener.
        BeautyManager.getInstance().useNormalEngine().setEventListener(rtcListener);
        BeautyManager.getInstance().useNormalEngine().joinChannel(roomNum, UserSession.getInstance().getCurrentUser().userInfo.id);
    }

    @Override
    public void onResume() {
        super.onResume();
        BeautyManager.getInstance().useNormalEngine().muteAllRemoteAudio(false);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The mobile-data dialog appears only when the location flag is unchecked and the current
        // connection is mobile. Confirming it just dismisses it.
        Boolean value = UserSession.getInstance().isLocationChecked();
        if (!value && networkObserver != null) {
            if (networkObserver == ConnectivityStatus.MOBILE_CONNECTED) {
                gprsDialog.show();
                gprsDialog.setConfirmCallback(()-> initDialogs());
            }
        }
    }

    final Boolean initDialogs() throws Exception {
        gprsDialog.dismiss();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHostAction() {
        // The result comes back later, so the dialog is shown only if the fragment is still
        // attached and the dialog is not already showing.
        fetchUserRelative(roomInfo.userId, new UserRelativeCallback() {
            @Override
            public void onResult(UserRelativeBean result) {
                if (isAdded()
                        && !isRemoving()
                        && !isDetached()
                        && !giftDialog.isAdded()) {
                    result.roomNum = roomNum;
                    result.roomType = roomType;
                    giftDialog.setUserInfo(roomInfo
                            .userId, result);
                    giftDialog.show(getChildFragmentManager());
                }
            }
        });
    }

    @Override
    protected void onPhoneStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                BeautyManager.getInstance().useNormalEngine().muteAllRemoteAudio(false);
                if (!forbidden) {
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                BeautyManager.getInstance().useNormalEngine().muteAllRemoteAudio(true);
                BeautyManager.getInstance().useNormalEngine().muteLocalAudio(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMemberRemoved(long uid) {
        // The long uid is narrowed to int, as the engine API takes int ids.
        BeautyManager.getInstance().useNormalEngine().removeUser((int) uid);
    }

    @Override
    protected void onMemberAdded(long uid) {
        showRemoteVideo((int) uid);
    }

    @Override
    public void onPlayerClick(long uid, int[] standPoints) {
        if (uid > 0) {
            if (uid == selfUserId) {
                BeautyManager.getInstance().useNormalEngine().switchCamera();
            } else {
                fetchUserRelative(uid, new UserRelativeCallback() {
                    @Override
                    public void onResult(UserRelativeBean result) {
                        showGiftDialog(standPoints, uid, result);
                    }
                });
            }
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.chat_room_already_in_mic);
        }
    }

    /**
     * Does nothing if the dialog is already added. In room type 2 the stand point is the first
     * entry plus one, so standPoints {0, ...} gives 1.
     */
    final void showGiftDialog(int[] standPoints, long uid, UserRelativeBean result) {
        if (!giftDialog.isAdded()) {
            if (roomType == 2) {
                result.standPoint = standPoints[0] + 1;
            }
            result.roomNum = roomNum;
            result.roomType = roomType;
            giftDialog.setUserInfo(uid, result);
            giftDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending refreshes are dropped and signals are unregistered before the engine leaves the
        // channel and its listener and video are cleared.
        handler.removeCallbacksAndMessages(null);
        SignalManager.getInstance().unregisterEvent(signalListener);
        BeautyManager.getInstance().useNormalEngine().leaveChannel(roomNum);
        BeautyManager.getInstance().useNormalEngine().clearEventListener();
        BeautyManager.getInstance().useNormalEngine().disableVideo();
    }

    @Override
    public void onDestroyView() {
        // Keep-screen-on is cleared before super.onDestroyView, while mZhuBoView is still
        // available.
        this.mZhuBoView.setKeepScreenOn(false);
        super.onDestroyView();
    }

    RtcListener rtcListener = new RtcListenerAdapter() {
        @Override
        public void onUserJoined(int uid) {

        }


        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height) {
            // The host's first frame goes in at index 0 of mZhuBoView, filling it with render mode
            // 0. If there is more than one child, the old view at index 0 is removed first. Any
            // other uid goes to its player layout instead.
            if (uid == roomInfo.userId) {
                BeautyManager.getInstance()
                        .useNormalEngine()
                        .setupRemoteVideo(uid);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View playerLayout = null;
                if (mZhuBoView.getChildCount() > 1) {
                    mZhuBoView.removeViewAt(0);
                }
                playerLayout = BeautyManager.getInstance().useNormalEngine().getRemoteView(uid);
                mZhuBoView.addView(playerLayout, 0, layoutParams);
                BeautyManager.getInstance()
                        .useNormalEngine()
                        .setRemoteRenderMode(uid, 0);
            } else {
                showRemoteVideo(uid);
            }
        }
    };

    /**
     * Skips uids that aren't room members and uids that already have a remote view. This lets
     * onMemberAdded and onFirstRemoteVideoDecoded both call it without setting the video up twice.
     */
    private void showRemoteVideo(int uid) {
        RoomMember member = members.get((long) uid);

        if (member == null ||
            BeautyManager.getInstance()
                    .useNormalEngine()
                    .getRemoteView(uid) != null) {
            return;
        }

        BeautyManager.getInstance()
                .useNormalEngine()
                .setupRemoteVideo(uid);
        SurfaceView playerLayout = BeautyManager.getInstance().useNormalEngine().getRemoteView(uid);
        findPlayerLayout(member).setVideo(playerLayout);
        BeautyManager.getInstance()
                .useNormalEngine()
                .setRemoteRenderMode(uid, 1);
    }

    /**
     * Run by refreshNetworkRunnable one minute after a disconnect is reported.
     */
    final void loadUpMicList() {
        chatView.handleNetworkTimeout();
    }

    @Override
    public void onNetworkStateChanged(int state) {
        super.onNetworkStateChanged(state);
        // States 1 and 5 show the mobile-data dialog if location is unchecked. States 2 and 4
        // toast and queue a refresh, states 3 and 4 dismiss the dialog, and states 5 and 6 cancel
        // everything on the handler.
        switch (state) {
            case 1:
                Boolean value = UserSession.getInstance().isLocationChecked();
                if (!value) {
                    gprsDialog.show();
                }
                break;
            case 2:
                MToastUtils.showShortToast(
                        getContext(),
                        getString(R.string.dialog_network_disconnect)
                );
                // Each disconnect event queues its own run 60000 ms (one minute) later, so
                // repeated events before a clear queue several refreshes.
                handler.postDelayed(refreshNetworkRunnable, 60000);
                break;
            case 3:
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                break;
            case 4:
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                MToastUtils.showShortToast(
                        getContext(),
                        getString(R.string.dialog_network_disconnect)
                );
                handler.postDelayed(refreshNetworkRunnable, 60000);
                break;
            case 5:
                Boolean valueConnected = UserSession.getInstance().isLocationChecked();
                if (!valueConnected) {
                    gprsDialog.show();
                }
                handler.removeCallbacksAndMessages(null);
                break;
            case 6:
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    private Runnable refreshNetworkRunnable = new Runnable() {
        @Override
        public void run() {
            loadUpMicList();
        }
    };

    @Override
    public void onMineNoticeSent(MineNoticeSentEvent event) {
        // Notices and emotions sent by this user show on the player layout of the member stored
        // under selfUserId.
        findPlayerLayout(members.get(selfUserId)).showNotice(event.notice, true);
    }

    @Override
    public void onEmotionSent(EmotionSentEvent event) {
        EmotionView.show(findPlayerLayout(members.get(selfUserId)), event.emotionId);
    }

    public void setupPlayers() {
        // Does the same view move as onViewCreated, but for this user's own member entry. Nothing
        // happens if that member isn't in members yet.
        int uid = (int) selfUserId;
        RoomMember member = members.get((long) uid);
        if (member != null) {
            SurfaceView surfaceView = BeautyManager.getInstance()
                    .useNormalEngine()
                    .getLocalView();
            ViewParent parent = surfaceView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(surfaceView);
            }
            findPlayerLayout(member).setVideo(surfaceView);
        }
    }
}
