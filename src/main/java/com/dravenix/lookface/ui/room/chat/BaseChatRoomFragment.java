package com.dravenix.lookface.ui.room.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.base.NetworkChangeListener2;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.bean.event.CloseMineNoticeEvent;
import com.dravenix.lookface.bean.event.EmotionSentEvent;
import com.dravenix.lookface.bean.event.IdEvent;
import com.dravenix.lookface.bean.event.MineNoticeSentEvent;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.room.bean.HeartBeatBean;
import com.dravenix.lookface.ui.room.bean.RoomMember;
import com.dravenix.lookface.ui.room.bean.UpMicListBean;
import com.dravenix.lookface.ui.room.bean.UpMicMemberBean;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;
import com.dravenix.lookface.ui.room.chat.miclist.LandListDialog;
import com.dravenix.lookface.ui.room.chat.miclist.OnlineListDialog;
import com.dravenix.lookface.ui.room.emotion.EmotionView;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.CommonSingleButtonDialog;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.room.LiveUserInfoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseChatRoomFragment extends BaseLookFaceFragment implements NetworkChangeListener2, NoticeLayout.OnCloseNoticeListener, OnlineListDialog.OnAvatarClickListener, ChatView.AudienceFragmentView, LiveUserInfoDialog.UserInfoActionListener {
    protected long selfUserId;
    protected com.github.pwittchen.reactivenetwork.library.ConnectivityStatus networkObserver;
    private CallStateListener phoneStateListener;
    private AbsSignal.EventListener eventListener;

    protected RoomInfoBean roomInfo;

    protected ChatView.AudienceView chatView;

    public void setChatView(ChatView.AudienceView chatView) {
        this.chatView = chatView;
    }

    protected boolean isHost;
    protected String rtmpUrl;
    protected String roomNum;
    protected int roomType;
    protected RoomMemberApi chatController;

    /**
     * Static and holding only a weak reference, so the telephony service's hold on the listener
     * never keeps the fragment alive. It is removed with LISTEN_NONE in onDestroy.
     */
    private static class CallStateListener extends PhoneStateListener {
        WeakReference<BaseChatRoomFragment> fragmentRef;

        CallStateListener(BaseChatRoomFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            BaseChatRoomFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onPhoneStateChanged(state);
            }
        }
    }

    /**
     * Needs a logged-in user and a ROOM_INFO_KEY argument. The current user is host only when
     * their id equals the room's userId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfUserId = UserSession.getInstance().getCurrentUser().userInfo.id;
        roomInfo = getArguments().getParcelable("ROOM_INFO_KEY");
        rtmpUrl = getArguments().getString("s_rtmp_url");
        isHost = roomInfo.userId == selfUserId;
        roomType = roomInfo.roomType;
        roomNum = roomInfo.roomNum;
        chatController = new RoomMemberApi();

        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener(this);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        networkObserver = NetworkStateMonitor.getInstance().state;
        // Kept in a field so onDestroy unregisters the same instance that startChat registered; a
        // fresh method reference would be a different object.
        eventListener = this::handleCommand;
    }

    /**
     * Handles room signals. Callbacks can arrive after the fragment has left its activity, so
     * nothing is touched unless it is still added. Commands carrying another room's number are
     * ignored.
     */
    private void handleCommand(final int command, final JSONObject json) throws JSONException {
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }

        JSONObject params;
        switch (command) {
            // heartbeat with online count and mic members
            case 1004:
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String signalRoomNum = data.optString("roomNum");
                    int onlineCount = data.optInt("oc");
                    // Heartbeats for another room are dropped so they cannot change this room's
                    // count or members.
                    if (TextUtils.equals(roomInfo.roomNum, signalRoomNum)) {
                        chatView.setOnlineCount(onlineCount);
                        applyHeartBeat(gson.fromJson(data.toString(), HeartBeatBean.class));
                    }
                }
                break;

            // a member takes a mic position
            case 4004:
                if (TextUtils.equals(json.optString("roomNum", ""), roomNum)) {
                    params = json.optJSONObject("cmdParams");
                    // targetId falls back to -1 when absent, and cmdParams must be present.
                    long targetId = Long.parseLong(params.optString("targetId", "-1"));
                    // ignore control message if targetId is self
                    if (targetId == selfUserId) {
                        break;
                    }
                    // Clears the slot the member held before, since the new mic position may map
                    // to a different layout.
                    RoomMember oldMember = members.get(targetId);
                    if (oldMember != null) {
                        resetPlayer(oldMember);
                    }
                    int viewpointType = Integer.parseInt(params.optString("viewpointType", "0"));
                    int miNum = Integer.parseInt(params.optString("miNum", "1"));
                    RoomMember newMember = new RoomMember();
                    newMember.userId = targetId;
                    newMember.viewpointType = viewpointType;
                    newMember.miNum = miNum;
                    addMember(newMember);
                }
                break;

            // a member leaves its mic position
            case 4005:
                if (TextUtils.equals(json.optString("roomNum", ""), roomNum)) {
                    long targetId = Long.parseLong(json.optJSONObject("cmdParams").optString("targetId", "-1"));
                    // ignore control message if targetId is self
                    if (targetId == selfUserId) {
                        break;
                    }
                    RoomMember member = members.get(targetId);
                    if (member != null) {
                        removeMember(member);
                    }
                }
                break;

            // Turns the target member's mic indicator off. Unlike the other commands, this runs
            // even when the target is the current user.
            case 4006:
                if (TextUtils.equals(json.optString("roomNum", ""), roomNum)) {
                    long targetId = Long.parseLong(json.optJSONObject("cmdParams").optString("targetId", "-1"));
                    RoomMember member = members.get(targetId);
                    if (member != null) {
                        PlayerLayout layout = findPlayerLayout(member);
                        layout.setMic(false);
                    }
                }
                break;

            case 4007:
                if (TextUtils.equals(json.optString("roomNum", ""), roomNum)) {
                    long targetId = Long.parseLong(json.optJSONObject("cmdParams").optString("targetId", "-1"));
                    RoomMember member = members.get(targetId);
                    if (member != null) {
                        PlayerLayout layout = findPlayerLayout(member);
                        layout.setMic(true);
                    }
                }
                break;

            // notice updated
            case 4008:
                if (TextUtils.equals(json.optString("roomNum", ""), roomNum)) {
                    params = json.optJSONObject("cmdParams");
                    String notice = params.optString("content", "");
                    if (!TextUtils.isEmpty(notice)) {
                        long targetId = Long.parseLong(params.optString("userId", "-1"));
                        // ignore control message if targetId is self
                        if (targetId == selfUserId) {
                            break;
                        }
                        if (targetId == roomInfo.userId) {
                            chatView.setNotice(notice);
                            mZhuboNoticePanel.showNotice(notice, false);
                        } else {
                            RoomMember member = members.get(targetId);
                            if (member != null) {
                                PlayerLayout layout = findPlayerLayout(member);
                                layout.showNotice(notice, false);
                            }
                        }
                    }
                }
                break;

            // notice deleted
            case 4009:
                if (TextUtils.equals(json.optString("roomNum", ""), roomNum)) {
                    long targetId = Long.parseLong(json.optJSONObject("cmdParams").optString("userId", "-1"));
                    // ignore control message if targetId is self
                    if (targetId == selfUserId) {
                        break;
                    }
                    if (targetId == roomInfo.userId) {
                        // A null notice clears the host notice in chatView.
                        chatView.setNotice((String) null);
                        mZhuboNoticePanel.hideNotice();
                    } else {
                        RoomMember member = members.get(targetId);
                        if (member != null) {
                            PlayerLayout layout = findPlayerLayout(member);
                            layout.hideNotice();
                        }
                    }
                }
                break;

            // emoticon sent
            case 5001:
                if (TextUtils.equals(json.optString("roomNum", ""), roomNum)) {
                    params = json.optJSONObject("cmdParams");
                    long targetId = Long.parseLong(params.optString("userId", "-1"));
                    // ignore control message if targetId is self
                    if (targetId == selfUserId) {
                        break;
                    }
                    String sEmoId = params.optString("emoticonId", "");
                    // A non-empty emoticonId must be numeric. Emoticons from the host are shown on
                    // the host view, and those from other members on their slot.
                    if (!TextUtils.isEmpty(sEmoId)) {
                        long emoId = Long.parseLong(sEmoId);
                        if (targetId == roomInfo.userId) {
                            EmotionView.show(mZhuBoView, emoId);
                        } else {
                            RoomMember member = members.get(targetId);
                            if (member != null) {
                                PlayerLayout layout = findPlayerLayout(member);
                                EmotionView.show(layout, emoId);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Any earlier entry for the same user is removed first, so a user holds one slot at a time.
     */
    private void addMember(RoomMember member) {
        RoomMember oldMember = members.get(member.userId);
        if (oldMember != null) {
            removeMember(oldMember);
        }
        members.put(member.userId, member);
        // The current user going on mic is passed to chatView instead of being bound to a grid
        // slot, except when loginSource is 3.
        if (UserSession.getInstance().loginSource != 3 && member.userId == selfUserId) {
            chatView.switchToMicView(member);
        } else {
            bindMember(member);
            onMemberAdded(member.userId);
        }
    }

    protected void onMemberAdded(final long userId) {}

    private void removeMember(RoomMember member) {
        members.remove(member.userId);
        // Only when loginSource is 3 is the current user's departure passed to chatView; every
        // other removal resets the slot and notifies subclasses.
        if (UserSession.getInstance().loginSource == 3 && member.userId == selfUserId) {
            chatView.switchToAudience();
        } else {
            resetPlayer(member);
            onMemberRemoved(member.userId);
        }
    }

    protected void onMemberRemoved(final long userId) {}

    /**
     * Tags are cleared so taps on the emptied slot's gift and volume views find no user id and are
     * ignored.
     */
    protected void resetPlayer(RoomMember member) {
        if (member == null) return;
        PlayerLayout oldLayout = findPlayerLayout(member);
        oldLayout.setTag(null);
        oldLayout.mGiftPanel.setTag(null);
        oldLayout.mVolumeIv.setTag(null);
        oldLayout.hideNotice();
        // Subclasses can keep the old content for getHideDelay() milliseconds (5000 by default)
        // instead of emptying the slot at once.
        if (isDelayedHide()) {
            oldLayout.showContentDelayed(true, getHideDelay());
        } else {
            oldLayout.setEmptyState(true);
        }
    }

    protected boolean isDelayedHide() {
        return false;
    }

    protected long getHideDelay() {
        return 5000l;
    }

    private Gson gson = MJsonUtils.getGsonInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class view is inserted at index 0, so it sits beneath every child of the room
        // layout.
        View root = inflater.inflate(R.layout.base_chat_room_layout, container, false);
        View curRoot = super.onCreateView(inflater, (ViewGroup) root, savedInstanceState);
        if (curRoot != null) {
            ((ViewGroup) root).addView(curRoot, 0);
        }
        return root;
    }

    @BindView(R.id.id_chat_cover_movie_top_fl)
    public FrameLayout mInjectStreamContainer;
    @BindView(R.id.id_chat_cover_movie_rl)
    public RelativeLayout mZhuBoView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both rows must be in playerLayouts before setupPlayers, which reads rows 0 and 1,
        // columns 0 to 2.
        PlayerLayout cover00 = ButterKnife.findById(view, R.id.chat_cover_0_0_container);
        PlayerLayout cover01 = ButterKnife.findById(view, R.id.chat_cover_0_1_container);
        PlayerLayout cover02 = ButterKnife.findById(view, R.id.chat_cover_0_2_container);
        PlayerLayout cover10 = ButterKnife.findById(view, R.id.chat_cover_1_0_container);
        PlayerLayout cover11 = ButterKnife.findById(view, R.id.chat_cover_1_1_container);
        PlayerLayout cover12 = ButterKnife.findById(view, R.id.chat_cover_1_2_container);

        List<PlayerLayout> plList1 = new ArrayList<>(3);
        plList1.add(cover00);
        plList1.add(cover01);
        plList1.add(cover02);

        List<PlayerLayout> plList2 = new ArrayList<>(3);
        plList2.add(cover10);
        plList2.add(cover11);
        plList2.add(cover12);

        playerLayouts.put(0, plList1);
        playerLayouts.put(1, plList2);

        // Bound before the lines below, which use mZhuboNoticePanel and mZhuboGift.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        setupPlayers();
        setGiftCount(roomInfo.giftCountShow);
        initDialogs();
        mZhuboNoticePanel.setOnCloseNotice(this);
        mZhuboNoticePanel.showNotice(roomInfo.notice, isHost);
    }

    public void setGiftCount(String text) {
        // Null or empty text shows as "0".
        if(TextUtils.isEmpty(text)){
            text = "0";
        }
        mZhuboGift.setText(text);
    }

    @BindView(R.id.chat_room_cover)
    public View mChatCover;
    private Unbinder unbinder;

    protected SparseArray<List<PlayerLayout>> playerLayouts = new SparseArray<>(2);

    /**
     * In room type 2, row 0 gets combine style 1 and row 1 gets style 2. Other room types use
     * style 0 for every slot. All slots start empty.
     */
    private void setupPlayers() {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                int combineStyle;
                if (roomType == 2) {
                    if (i == 0) {
                        combineStyle = 1;
                    } else {
                        combineStyle = 2;
                    }
                } else {
                    combineStyle = 0;
                }
                PlayerLayout layout = playerLayouts.get(i).get(j);
                layout.updateIndex(combineStyle, i, j);
                layout.setIsZhubo(isHost);
                layout.setEmptyState(true);
                layout.mGiftPanel.setOnClickListener(this::onGiftClick);
                layout.mVolumeIv.setOnClickListener(this::onVolumeClick);
            }
        }
    }

    private void onGiftClick(View v) {
        Long userId = (Long) v.getTag();
        if (userId != null) {
            onPlayerTap(userId);
        }
    }

    private void onVolumeClick(View v) {
        Long userId = (Long) v.getTag();
        if (userId != null) {
            onVolumeTap(userId);
        }
    }

    @Override
    protected void initDatas() {
        loadUpMicList();
        int combineRole = roomInfo.roomType;
        boolean hostOnMic;
        // The score view is shown only in room type 2.
        if (combineRole == 2) {
            hostOnMic = true;
        } else {
            hostOnMic = false;
        }
        mScore.setVisibility(hostOnMic ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        NetworkStateMonitor.getInstance().addListener(this);
    }

    /**
     * Does nothing unless the fragment is resumed, in which case startChat is not reached from
     * here either. Success and failure both call startChat, so signals are registered even when
     * the list fails to load.
     */
    private void loadUpMicList() {
        if (!isAdded() || isDetached() || isRemoving() || !isResumed()) {
            return;
        }

        chatController.getUpMicList(roomNum, new NetworkManager.NetworkListener<UpMicListBean>() {
            @Override
            public void onSuccess(UpMicListBean result, String showMsg) {
                handleUpMicList(result, showMsg);
            }

            public void handleUpMicList(final UpMicListBean result, final String showMsg) {
                if (!isAdded() || isDetached() || isRemoving() || !isResumed()) {
                    return;
                }

                setScore(result.positiveGiftCount, result.negativeGiftCount);
                setScoreText(result.positiveGiftCountShow, result.negativeGiftCountShow);
                // Members already on mic are bound directly instead of going through addMember, so
                // onMemberAdded and onSelfUpMic do not fire for them. They are stored before
                // startChat, so later heartbeats compare against them.
                if (result.memberList != null) {
                    for (UpMicMemberBean upMicMemberBean : result.memberList) {
                        RoomMember member = upMicMemberBean.convertToRoomMember();
                        members.put(member.userId, member);
                        bindMember(member);
                    }
                }
                startChat();
            }

            @Override
            public void onFailure(NetworkException exception, String showDefaultMsg) {
                if (!isAdded() || isDetached() || isRemoving() || !isResumed()) {
                    return;
                }

                startChat();
            }
        });
    }

    protected void startChat() {
        mChatCover.post(this::updatePlayerHeight);
        SignalManager.getInstance().registerEvent(eventListener);
        chatView.startChat();
    }

    /**
     * Sets the host view to 34% of the chat cover's height; a 1000 px cover gives a 340 px host
     * view. It runs through mChatCover.post so getHeight() is read after layout rather than while
     * it may still be 0.
     */
    final void updatePlayerHeight() {
        int coverHeight = mChatCover.getHeight();
        ViewGroup.LayoutParams layoutParams = mZhuBoView.getLayoutParams();
        layoutParams.height = (int) (0.34f * coverHeight);
        mZhuBoView.setLayoutParams(layoutParams);
    }

    /**
     * The user id is stored in the tags as a Long, which onGiftClick, onVolumeClick and
     * onPlayerLayoutClick read back.
     */
    private void bindMember(RoomMember member) {
        PlayerLayout layout = findPlayerLayout(member);

        layout.setTag(member.userId);
        layout.setEmptyState(false);
        layout.setGiftShow(member.giftCountShow);
        layout.setMic(member.miState == 1);
        layout.showNotice(member.notice, member.userId == selfUserId);
        // The local engine is muted or unmuted only when its current state differs from the
        // member's mic state, where miState 1 means mic on.
        if (member.userId == selfUserId) {
            // keep the local audio in step with the mic state
            boolean oldState = !BeautyManager.getInstance().useNormalEngine().isAudioMuted();
            if (member.miState == 1) {
                if (!oldState) {
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
                }
            } else {
                if (oldState) {
                    BeautyManager.getInstance().useNormalEngine().muteLocalAudio(true);
                }
            }
        }
        layout.mGiftPanel.setTag(member.userId);
        layout.mVolumeIv.setTag(member.userId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mZhuBoView.removeAllViews();
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                PlayerLayout player = getPlayerLayout(i, j);
                player.setEmptyState(true);
            }
        }

        // Cancels any pending user-info request so its callback does not open a dialog for a
        // destroyed view.
        if (userRelativeRequest != null) {
            userRelativeRequest.cancelRequests();
        }

        // Comes last because ButterKnife's unbind clears the bound view fields used above.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops network, signal and call-state callbacks from reaching a
        // destroyed fragment.
        NetworkStateMonitor.getInstance().removeListener(this);
        SignalManager.getInstance().unregisterEvent(eventListener);
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @BindView(R.id.chat_room_zhubo_gift_tv)
    TextView mZhuboGift;

    @OnClick
    void onPlayerLayoutClick(View v) {
        // The host gift text opens the member dialog for the host. Any other view is a grid
        // container.
        if (v.getId() == R.id.chat_room_zhubo_gift_tv) {
            onPlayerTap(roomInfo.userId);
        } else {
            if (CommonUtils.isFastClick()) {
                return;
            }
            // get player user id
            Long userId = (Long) v.getTag();
            long partnerId;
            // An empty slot has no tag, so the click is reported with user id -1.
            if (userId == null) {
                userId = -1l;
            }
            partnerId = userId;
            int[] position = new int[2];
            // get player position
            switch (v.getId()) {
                case R.id.chat_cover_0_0_container:
                    position[0] = 0;
                    position[1] = 0;
                    break;

                case R.id.chat_cover_0_1_container:
                    position[0] = 0;
                    position[1] = 1;
                    break;

                case R.id.chat_cover_0_2_container:
                    position[0] = 0;
                    position[1] = 2;
                    break;

                case R.id.chat_cover_1_0_container:
                    position[0] = 1;
                    position[1] = 0;
                    break;

                case R.id.chat_cover_1_1_container:
                    position[0] = 1;
                    position[1] = 1;
                    break;

                case R.id.chat_cover_1_2_container:
                    position[0] = 1;
                    position[1] = 2;
                    break;

                // An unknown view id leaves the position at row 0, column 0.
                default:
                    break;
            }

            onPlayerClick(partnerId, position);
        }
    }

    protected void onPlayerClick(long userId, int[] playerPosition) {
    }

    private void onPlayerTap(long userId) {
        if (CommonUtils.isFastClick()) {
            return;
        }

        showMemberDialog(userId);
    }

    public void showMemberDialog(long userId) {
        LandListDialog.show((int) userId, roomNum, getChildFragmentManager());
    }

    private void onVolumeTap(long userId) {
        if (CommonUtils.isFastClick()) {
            return;
        }

        onVolumeChanged(userId);
    }

    public void onVolumeChanged(long userId) {}

    @OnClick
    void performZhuboClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }

        onHostAction();
    }

    @Override
    public final void onCloseNotice() {
        // Closing the host notice panel goes through the same path as a CloseMineNoticeEvent and
        // deletes this room's notice.
        onCloseMineNotice(null);
    }

    @BindView(R.id.chat_room_score)
    ChatScoreView mScore;

    protected void setScore(long positiveScore, long negativeScore) {
        if (mScore != null) {
            mScore.setScores(positiveScore, negativeScore);
        }
    }

    protected void setScoreText(String positive, String negative) {
        if (mScore != null) {
            mScore.setScoreTexts(positive, negative);
        }
    }

    protected PlayerLayout getPlayerLayout(int i, int j) {
        List<PlayerLayout> layoutList = playerLayouts.get(i);
        PlayerLayout target = layoutList.get(j);
        return target;
    }

    /**
     * Maps a member to its slot in the 2x3 grid. In room type 2 the row is viewpointType - 1 and
     * the column is miNum - 1, so viewpointType must be 1 or 2 and miNum 1 to 3. Other rooms use
     * miNum 1 to 6: miNum 5 gives row 1, column 1, and miNum 3 gives row 0, column 2. Values
     * outside these ranges have no layout and fail.
     */
    protected PlayerLayout findPlayerLayout(final RoomMember member) {
        PlayerLayout layout;
        if (roomType == 2) {
            layout = getPlayerLayout(member.viewpointType - 1, member.miNum - 1);
        } else {
            int row;
            if (member.miNum > 3) {
                row = 1;
            } else {
                row = 0;
            }
            int column = (member.miNum - 1) % 3;
            layout = getPlayerLayout(row, column);
        }
        return layout;
    }

    @Override
    public void onPositiveScore(long score, String scoreText) {
        if (mScore != null) {
            mScore.setPositiveScore(score);
            mScore.setPositiveScoreText(scoreText);
        }
    }

    @Override
    public void onNegativeScore(long score, String scoreText) {
        if (mScore != null) {
            mScore.setNegativeScore(score);
            mScore.setNegativeScoreText(scoreText);
        }
    }

    @Override
    public void onGiftCountChanged(long partnerId, String giftCount) {
        if (partnerId == roomInfo.userId) {
            setGiftCount(giftCount);
        } else {
            RoomMember member = members.get(partnerId);
            if (member != null) {
                PlayerLayout target = findPlayerLayout(member);
                target.setGiftShow(giftCount);
            }
        }
    }

    public interface UserRelativeCallback {
        void onResult(UserRelativeBean bean);
    }

    private LookfaceApi userRelativeRequest;

    /**
     * One LookfaceApi is reused so that onDestroyView can cancel every request it started. On
     * failure, only a toast is shown.
     */
    protected void fetchUserRelative(long userId, final UserRelativeCallback callback) {
        if (userRelativeRequest == null) {
            userRelativeRequest = new LookfaceApi();
        }
        userRelativeRequest.getUserInfo(userId, 2, new NetworkManager.NetworkListener<UserRelativeBean>() {
            @Override
            public void onSuccess(UserRelativeBean result, String showMsg) {
                handleUserRelative(result, showMsg);
            }

            public void handleUserRelative(final UserRelativeBean result, final String showMsg) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(NetworkException exception, String showDefaultMsg) {
                MToastUtils.showShortToast(getContext(), showDefaultMsg);
            }
        });
    }

    @BindView(R.id.chat_room_zhubo_notice_panel)
    public NoticeLayout mZhuboNoticePanel;

    protected LongSparseArray<RoomMember> members = new LongSparseArray<>();

    /**
     * Updates notices from a heartbeat, then reconciles the member set. A heartbeat with no bean
     * or an empty member list leaves newMembers empty.
     */
    private void applyHeartBeat(final HeartBeatBean bean) {
        boolean diff;

        if (bean != null) {
            HeartBeatBean.CreatorInfo creator = bean.creatorInfo;
            if (creator != null) {
                // The creator's notice is refreshed from the heartbeat unless the current user is
                // the creator.
                if (creator.userId != selfUserId) {
                    mZhuboNoticePanel.showNotice(creator.notice, false);
                }
            }
        }

        LongSparseArray<RoomMember> newMembers = new LongSparseArray<>(6);
        if (bean != null && !CollectionUtils.isEmpty(bean.memberList)) {
            List<RoomMember> heartBeatList = bean.memberList;
            diff = members.size() == heartBeatList.size();

            for (RoomMember member : heartBeatList) {
                RoomMember oldMember = members.get(member.userId);
                if (oldMember != null) {
                    PlayerLayout layout = findPlayerLayout(oldMember);
                    // Only members already known get their notice refreshed, and never the current
                    // user.
                    if (layout != null && selfUserId != member.userId) {
                        layout.showNotice(member.notice, false);
                    }
                } else {
                    diff = false;
                }
                newMembers.put(member.userId, member);
            }

            // When diff is set, only notices were refreshed above, and no member is added or
            // removed.
            if (diff) {
                return;
            }
        }

        // Members missing from the heartbeat are removed first, then members new to it are added.
        for (int i = members.size() - 1; i >= 0; i--) {
            if (newMembers.get(members.keyAt(i)) == null) {
                removeMember(members.valueAt(i));
            }
        }
        for (int i = 0, size = newMembers.size(); i < size; i++) {
            if (members.get(newMembers.keyAt(i)) == null) {
                addMember(newMembers.valueAt(i));
            }
        }
    }


    @Override
    public void onUserNameClick(long userId) {
        showUserInfo(userId);
    }

    @Override
    public void onUserAvatarClick(long userId) {
        showUserInfo(userId);
    }

    protected void showUserInfo(long userId) {
        // No dialog is shown for the current user or for id -1000.
        if (userId == selfUserId || userId == -1000L) {
            // do nothing
        } else {
            fetchUserRelative(userId, this::openUserInfoDialog);
        }
    }

    private com.dravenix.lookface.view.room.LiveUserInfoDialog userInfoDialog;

    private void openUserInfoDialog(final UserRelativeBean bean) {
        // The response is asynchronous, so the dialog opens only if the fragment is still
        // attached.
        if (isAdded() && !isRemoving() && !isDetached()) {
            bean.roomNum = roomNum;
            bean.roomType = roomType;
            userInfoDialog = LiveUserInfoDialog.show(bean, getFragmentManager());
            userInfoDialog.setListener(this);
        }
    }

    @Override
    public void showOnlineList() {
        OnlineListDialog.showDialog(roomNum, getFragmentManager()).setAvatarClickListener(this);
    }

    @Override
    public void onReportUser(long userId) {
        if (userId == selfUserId) {
            return;
        }

        // A user not on mic is reported with viewpoint 0, and with 0 for the host or 100 for
        // anyone else as the last argument. A member on mic passes their viewpointType only in
        // room type 2, together with their mic number.
        RoomMember member = members.get(userId);
        if (member == null) {
            ActivityNavigator.openReport(getContext(), userId, roomType, roomNum, 0, userId == roomInfo.userId ? 0 : 100);
            return;
        }

        int viewpointType = member.viewpointType;
        int micNum = member.miNum;
        ActivityNavigator.openReport(getContext(), userId, roomType, roomNum, roomType == 2 ? viewpointType : 0, micNum);
    }

    /**
     * The returned value is ignored. Exceptions are printed and swallowed, so callers carry on and
     * the dialog still closes.
     */
    protected void runCallable(Callable<Boolean> callable) {
        if (callable != null) {
            try {
                callable.call().booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected CommonTwoButtonDialog gprsDialog;
    protected CommonSingleButtonDialog networkDialog;

    private void initDialogs() {
        gprsDialog = new CommonTwoButtonDialog(getActivity(), R.style.LookFaceDialogStyle);
        gprsDialog.setTitleText(getString(R.string.dialog_gprs_title));
        gprsDialog.setMessageText(getString(R.string.dialog_gprs_message));
        gprsDialog.setNegativeButton(getString(R.string.cancel), this::onGprsCancel);
        gprsDialog.setPositiveButton(getString(R.string.ok), this::onGprsConfirm);

        networkDialog = new CommonSingleButtonDialog(getActivity(), R.style.LookFaceDialogStyle);
        networkDialog.setMessageText(getString(R.string.dialog_network_no));
        networkDialog.setButtonAction(getString(R.string.ok), this::onDialogDismiss);
    }

    private void onGprsCancel(View v) {
        gprsDialog.dismiss();
        chatView.onRoomClosed();
    }

    private void onGprsConfirm(View v) {
        // Runs the dialog's confirm action before marking the location check as done.
        runCallable(gprsDialog.getConfirmCallback());
        UserSession.getInstance().setLocationChecked(true);
        gprsDialog.dismiss();
    }

    private void onDialogDismiss(View v) {
        networkDialog.dismiss();
    }

    @Override
    public void onNetworkTransition(int transition) {
        onNetworkStateChanged(transition);
    }

    public void onNetworkStateChanged(int networkState) {
        switch (networkState) {
            case 1:
                // In state 1 the network dialog is closed only while the location check has not
                // been done. State 4 shows it and state 5 closes it.
                if (!UserSession.getInstance().isLocationChecked() && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
                break;

            case 4:
                networkDialog.show();
                break;

            case 5:
                if (networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
                break;

            default:
                break;
        }
    }


    protected abstract void onPhoneStateChanged(int state);

    protected abstract void onHostAction();

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineNoticeSent(final MineNoticeSentEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMineNotice(final CloseMineNoticeEvent event) {
        chatController.deleteNotice(roomNum);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUserInfoDilaog(final IdEvent event) {
        showUserInfo(event.id);
    }

    @Override
    public void onLikeSucceeded() {

    }

    @Override
    public void onBlockUser(long userId) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionSent(final EmotionSentEvent event) {
    }
}
