/*
 * Runs a live chat room screen: it reads the room number from the launch intent, asks the
 * presenter for the room's info, and on the answer puts either a streaming fragment (for the
 * room's owner) or an audience fragment into the container, later swapping to a mic fragment or
 * back as signalling commands arrive. Signal and chat messages reach two listeners that are
 * registered with SignalManager once the room info loads, and they are turned into danmaku, gift
 * and score updates, badge changes or exits. UserSession.loginSource is shared state that the mic
 * switch methods and several handlers read and write. Leaving the room goes through finishRoom,
 * which tells the signal manager to leave; onDestroy then releases the danmaku view, engine,
 * subscriptions and recorder. Screen capture, screenshot sharing, gift image caching and network
 * change watching also hang off this activity.
 */
package com.dravenix.lookface.ui.room.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.live.ui.live.bean.LiveShareBean;
import com.dravenix.liveanswer.poster.PosterTask;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseMvpActivity;
import com.dravenix.lookface.bean.event.AddLiveStreamEvent;
import com.dravenix.lookface.bean.event.AppBackGroundEvent;
import com.dravenix.lookface.bean.event.AppForeGroundEvent;
import com.dravenix.lookface.bean.event.ExitRoomEvent;
import com.dravenix.lookface.bean.event.GoBeautifyDialogEvent;
import com.dravenix.lookface.bean.event.PublishNoticeEvent;
import com.dravenix.lookface.bean.event.ShowMinimizeEvent;
import com.dravenix.lookface.bean.event.ShowRecordDialogEvent;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.gift.GiftFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.RtcManager;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.bean.GiftBean;
import com.dravenix.lookface.pay.bean.GiftListBean;
import com.dravenix.lookface.screenshare.ScreenRecorder2;
import com.dravenix.lookface.screenshare.view.RecordButtonView;
import com.dravenix.lookface.screenshare.view.RecordShareDialog;
import com.dravenix.lookface.screenshare.view.ScreenShotShareDialog;
import com.dravenix.lookface.screenshare.view.ShareBoardDialog;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.room.bean.RoomMember;
import com.dravenix.lookface.ui.room.chat.danmaku.DanmakuCallbackAdapter;
import com.dravenix.lookface.ui.room.chat.danmaku.DanmakuManager;
import com.dravenix.lookface.ui.room.chat.floating.FloatingWindowManager;
import com.dravenix.lookface.ui.room.chat.floating.OverlayPermissionHelper;
import com.dravenix.lookface.ui.room.chat.fragment.ChatRoomFragment;
import com.dravenix.lookface.ui.room.chat.miclist.MicOrderLandDialog;
import com.dravenix.lookface.ui.room.chat.miclist.RequestMicListDialog;
import com.dravenix.lookface.ui.room.chat.stream.StreamRoomFragment;
import com.dravenix.lookface.ui.room.chat.weiguan.AudienceFragment;
import com.dravenix.lookface.ui.room.emotion.EmotionDialog;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.BitmapUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.BadgeDrawable;
import com.dravenix.lookface.view.room.LiveBeautifyDialog;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its presenter's view and as the chat view handed to each room fragment through
 * setChatView, so fragments call back into switchToAudience, switchToMicView, refresh and
 * handleNetworkTimeout.
 */
public class ChatRoomActivity
        extends BaseMvpActivity<ChatRoomPresenterImpl, ChatRoomContract.ChatRoomView>
        implements ChatRoomContract.ChatRoomView, ChatView.AudienceView {
    @BindView(R.id.danmaku_view)
    public DanmakuView mDanmakuView;
    @BindView(R.id.danmaku_fl)
    FrameLayout mDanmuFl;
    @BindView(R.id.layout_fragment_container)
    View mFragmentContainer;
    @BindView(R.id.room_score)
    TextView mOnlineCount;
    @BindView(R.id.room_name)
    TextView mRoomName;
    @BindView(R.id.iv_comment)
    ImageView layoutRoomEmotionIv;
    @BindView(R.id.iv_room_more)
    ImageView layoutRoomControlMoreIv;
    @BindView(R.id.iv_room_beauty)
    ImageView layoutRoomControlBeautyIv;
    @BindView(R.id.iv_room_request)
    ImageView layoutRoomControlMicRequestIv;
    /**
     * Room type from the loaded room info; it is passed to the mic list, beauty and mic order
     * dialogs and to the gift list request, and holds 0 until onRoomInfoLoaded sets it.
     */
    private int roomType;
    private Unbinder unbinder;
    private ChatRoomContract.ChatRoomPresenter presenter;
    private String roomNum;
    private RoomInfoBean roomInfo;
    private AbsSignal.EventListener eventListener;
    private AbsSignal.EventTypeListener eventTypeListener;
    /**
     * Built for each loaded room with the owner's id; finish() only proceeds when this is null or
     * its canExit() returns true, and onDestroy releases it.
     */
    private RoomLikePrompt heartbeatController;
    /**
     * True when the current user's id equals the room info's userId; it picks the stream fragment
     * over the audience one, decides which controls show and which path back press and the beauty
     * button take.
     */
    private boolean isOwner;
    private long userId;
    private String rtmpUrl;
    private GiftFragment giftFragment;
    private BadgeDrawable micRequestDrawable;
    private LiveBeautifyDialog beautifyDialog;
    private ChatBeautifyDialog chatBeautifyDialog;
    private boolean isAudienceMode;
    /**
     * Stays null until the presenter calls setShareInfo; while it is null the invite button shows
     * a toast instead of the share dialog.
     */
    private ShareBean shareInfo = null;
    /**
     * Set in onActivityResult when screen capture was granted and consumed in onPostResume, so the
     * share board opens once per granted request.
     */
    private boolean pendingShareDialog;
    /**
     * Request code that ties onActivityResult back to the capture request made in
     * onShowRecordDialog.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 0x5c;
    private ShareBoardDialog shareBoardDialog;
    /** The user's leave to capture the screen (the capture request's answer), and the recording it allows. */
    private Intent captureResult;
    /**
     * Non-null only between startScreenRecording and stopScreenRecording; the stop method uses
     * null to know there is nothing to end.
     */
    private ScreenRecorder2 screenRecorder;
    private LiveShareBean shareBean;
    /**
     * Main thread handler that holds the delayed background exit; onDestroy clears all of its
     * callbacks and messages.
     */
    private Handler handler = new Handler();
    private MLogWriter logWriter = new MLogWriter("ChatRoomActivity");
    /**
     * Connectivity subscription made in initNetworkMonitor and ended in onDestroy if still active.
     */
    private Subscription roomSubscription;

    /** The room's EventBus handlers (mic preview, notice, minimise, live stream, exit, background) need the registration. */
    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_chat_room;
    }

    @Override
    protected void initBundleExtra(Bundle extras) {
        // Reads the room number and stream URL from the current intent; onNewIntent calls the same
        // method for later intents.
        parseIntentExtras();
    }

    // Saved state is ignored so the room is always built from scratch
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }
    @Override
    public Object getLastNonConfigurationInstance() {
        // Returning null hands no retained object from an earlier instance to this one, in step
        // with the dropped saved state.
        return null;
    }
    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return null;
    }

    @Override
    protected void initViews() {
        setTitleShow(false);
        // Views must be bound before DanmakuManager.init and the badge setup below, which both use
        // bound fields.
        unbinder = ButterKnife.bind(this);
        startTime = System.currentTimeMillis();
        DanmakuManager.init(mDanmakuView, this);
        userId = UserSession.getInstance().getCurrentUser().userInfo.id;
        beautifyDialog = new LiveBeautifyDialog();

        // Sets up the video engine in order: init with this activity, license path,
        // pre-processing, saved beauty settings, then local video for the current user; onDestroy
        // releases the same engine.
        RtcManager rtc = BeautyManager.getInstance().useNormalEngine().init(this);
        BeautyManager.getInstance().useNormalEngine().setLicensePath(UserSession.getInstance().getShangTangPath());
        rtc.enablePreProcess();
        BeautyManager.applySavedSettings();
        BeautyManager.getInstance().useNormalEngine().setupLocalVideoForCurrentUser();
        shareBoardDialog = new ShareBoardDialog();
        shareBoardDialog.setScreenshotClickListener(v -> shareScreenshot());
        // The record button drives recording: start on press; when too short, stop with a toast;
        // when complete, stop, close the board and open the record share dialog.
        shareBoardDialog.setRecordListener(new RecordButtonView.RecordCallback() {
            @Override
            public void onRecordStart() {
                startScreenRecording();
            }

            @Override
            public void onRecordTooShort(int seconds) {
                stopScreenRecording();
                ToastUtils.showShortToast(R.string.record_video_too_short);
            }

            @Override
            public void onRecordComplete() {
                stopScreenRecording();
                shareBoardDialog.dismiss();
                // Opened only after stopScreenRecording has returned from joining the recorder
                // thread.
                new RecordShareDialog(ChatRoomActivity.this, roomNum).show();
            }
        });
        // Closing the beauty dialog reports the room page; onBeautifyClick sets a different
        // listener when a member on the mic opens it.
        beautifyDialog.setOnDismissListener(dialog -> trackRoomPage());
        // Creates giftApi, so it has to run before loadGiftList on the next line uses it.
        initNetworkMonitor();
        loadGiftList();
        // Badge on the mic request icon; command 4001 lights it for the owner and tapping the icon
        // clears it.
        micRequestDrawable = BadgeDrawable.create(this, R.drawable.icon_micro_ask);
        layoutRoomControlMicRequestIv.setImageDrawable(micRequestDrawable);
        // Cleared here on entry and again in onDestroy.
        UserSession.getInstance().setLocationChecked(false);
    }

    final void trackRoomPage() {
        AnalyticsTracker.trackSocialSticker(this, "room");
    }

    @Override
    protected void initListeners() {
        // Posted so the container has been laid out and reports a real height before the danmaku
        // area is sized from it.
        mFragmentContainer.post(() -> adjustDanmuHeight());
        // One listener takes numeric commands and the other string-typed chat messages; both are
        // only registered with SignalManager once the room info arrives.
        eventListener = (cmd, message) -> handleSignalCommand(cmd, message);
        eventTypeListener = (cmd, message) -> handleChatMessage(cmd, message);
        // Tapping a danmaku passes its sender's id to the current room fragment when that fragment
        // is an audience fragment view, and reports the click consumed only in that case.
        mDanmakuView.setOnDanmakuClickListener(new DanmakuCallbackAdapter() {
            @Override
            public boolean onDanmakuClick(IDanmakus latest) {
                boolean consume = false;
                BaseDanmaku danmaku = latest.last();
                if (danmaku != null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.act_chat_room_fl);
                    if (fragment != null && (fragment instanceof ChatView.AudienceFragmentView)) {
                        ((ChatView.AudienceFragmentView) fragment).onUserNameClick(danmaku.userId);
                        consume = true;
                    }
                }
                return consume;
            }
        });
    }

    final void adjustDanmuHeight() {
        ViewGroup.LayoutParams lp = mDanmuFl.getLayoutParams();
        // The danmaku area takes 34% of the container's height; a 1000 px container gives
        // (int)(1000 * 0.34f) = 340 px.
        lp.height = (int) (mFragmentContainer.getHeight() * 0.34f);
        mDanmuFl.setLayoutParams(lp);
    }

    /**
     * Handles numeric signalling commands; nothing runs once the activity is finishing, and every
     * case but 1005 acts only when the message's roomNum matches this room's.
     */
    private void handleSignalCommand(int cmd, JSONObject message) throws JSONException {
        JSONObject cmdParams = message.optJSONObject("cmdParams");
        String roomNum = message.optString("roomNum", "");
        if (!isFinishing()) {
            switch (cmd) {
                // With a matching room and params, the msg text is formatted into the system
                // message string and shown as a danmaku under sender id -1000 with the last flag
                // true.
                case 99:
                    if (TextUtils.equals(roomNum, this.roomNum) && cmdParams != null) {
                        String msg = cmdParams.optString("msg", "0");
                        if (!TextUtils.isEmpty(msg)) {
                            DanmakuManager.showDanmaku(-1000
                                    , getResources().getString(R.string.chat_room_danmu_system_msg, msg), true);
                        }
                    }
                    break;
                // Not tied to this room: when the command's userId is the current user's, the
                // showMsg text is toasted if present and the room is left.
                case 1005:
                    if (cmdParams != null) {
                        int userId = message.optInt("userId");
                        String msg = cmdParams.optString("showMsg", "");
                        if (userId == UserSession.getInstance().getCurrentUser().userInfo.id) {
                            if (!TextUtils.isEmpty(msg)) {
                                MToastUtils.showShortToast(this, msg);
                            }
                            finishRoom();
                        }
                    }
                    break;
                // A matching room is left at once through finishRoom, without the canExit check
                // that finish() makes.
                case 1007:
                    if (TextUtils.equals(roomNum, this.roomNum)) {
                        finishRoom();
                    }
                    break;
                // Hands the whole message to the gift fragment, then reads the counts as strings
                // defaulting to "0" and parses them as numbers.
                case 3001:
                    if (TextUtils.equals(roomNum, this.roomNum)) {
                        giftFragment.handleGiftMessage(message);
                        // Reads cmdParams without a null check, so this case expects the params
                        // object to be present.
                        String standPoint = cmdParams.optString("standPoint", "0");
                        String standPointGiftCountShow = cmdParams.optString("standPointGiftCountShow", "0");
                        String userGiftCountShow = cmdParams.optString("userGiftCountShow", "0");
                        String userGiftCount = cmdParams.optString("userGiftCount", "0");
                        String toUserId = cmdParams.optString("toUserId", "0");
                        String standPointGiftCount = cmdParams.optString("standPointGiftCount", "0");

                        Fragment f = getSupportFragmentManager().findFragmentById(R.id.act_chat_room_fl);
                        if (f != null) {
                            long giftCount = Long.parseLong(userGiftCount);
                            int point = Integer.parseInt(standPoint);
                            long lToUserId = Long.parseLong(toUserId);
                            // The room info's own gift count changes only when the gift went to
                            // the room owner, whose id is roomInfo.userId.
                            if (lToUserId == roomInfo.userId) {
                                roomInfo.giftCount = giftCount;
                                roomInfo.giftCountShow = userGiftCountShow;
                            }
                            long pointGiftCount = Long.parseLong(standPointGiftCount);
                            // The container's fragment is cast without a type check, so this case
                            // expects it to implement AudienceFragmentView.
                            ChatView.AudienceFragmentView fView = (ChatView.AudienceFragmentView) f;
                            // standPoint 1 goes to the positive score, 2 to the negative one, and
                            // any other value updates neither; standPoint "2" with
                            // standPointGiftCount "15" calls onNegativeScore(15,
                            // standPointGiftCountShow).
                            if (point == 1) {
                                fView.onPositiveScore(pointGiftCount, standPointGiftCountShow);
                            } else if (point == 2) {
                                fView.onNegativeScore(pointGiftCount, standPointGiftCountShow);
                            }
                            // Whatever the side, the receiver's displayed gift count is updated.
                            fView.onGiftCountChanged(lToUserId, userGiftCountShow);
                        }
                    }
                    break;
                case 4001:
                    if (TextUtils.equals(roomNum, this.roomNum)) {
                        // Only the owner's badge lights; other users ignore the command.
                        if (isOwner) {
                            micRequestDrawable.setShowBadge(true);
                        }
                    }
                    break;
                case 4002:
                    if (TextUtils.equals(roomNum, this.roomNum)) {
                        if (!isOwner) {
                            // When this non-owner is the target, 4002 sets loginSource to 2 and
                            // 4003 below puts it back to 0.
                            int targetId = Integer.parseInt(cmdParams.optString("targetId", "-1"));
                            if (targetId == userId) {
                                UserSession.getInstance().loginSource = 2;
                            }
                        }
                    }
                    break;
                case 4003:
                    if (TextUtils.equals(roomNum, this.roomNum)) {
                        if (!isOwner) {
                            int targetId = Integer.parseInt(cmdParams.optString("targetId", "-1"));
                            if (targetId == userId) {
                                UserSession.getInstance().loginSource = 0;
                            }
                        }
                    }
                    break;
                case 4004:
                    if (TextUtils.equals(roomNum, this.roomNum)) {
                        // This local userId shadows the field; this.userId on the next line is the
                        // current user's id.
                        int userId = Integer.parseInt(cmdParams.optString("targetId", "-1"));
                        if (userId == this.userId) {
                            if (isFinishing()) {
                                return;
                            } else if (UserSession.getInstance().loginSource != 3) {
                                // Loading shows unless loginSource is already 3, the value
                                // switchToMicView sets.
                                showLoading();
                            }
                            // The RoomMember takes viewpointType (default 0) and miNum (default
                            // 1); switchToMicView itself returns early when loginSource is already
                            // 3.
                            int roomType = Integer.parseInt(cmdParams.optString("viewpointType", "0"));
                            int streamNum = Integer.parseInt(cmdParams.optString("miNum", "1"));
                            RoomMember item = new RoomMember();
                            item.userId = userId;
                            item.viewpointType = roomType;
                            item.miNum = streamNum;
                            switchToMicView(item);
                        }
                    }
                    break;
                case 4005:
                    if (TextUtils.equals(roomNum, this.roomNum)) {
                        int userId = Integer.parseInt(cmdParams.optString("targetId", "-1"));
                        // Switches back to the audience view only when this user is the target and
                        // currently has loginSource 3.
                        if (userId == this.userId && !isFinishing() && UserSession.getInstance().loginSource == 3) {
                            switchToAudience();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles string-typed messages; only "chat" is acted on, and only public messages, where
     * toUserId parses to 0.
     */
    private void handleChatMessage(String cmd, JSONObject message) throws JSONException {
        if (!isFinishing()) {
            switch (cmd) {
                case "chat":
                    String userId = message.optString("userId", "0");
                    String toUserId = message.optString("toUserId", "0");
                    if (Integer.parseInt(toUserId) == 0) {
                        String name = message.optString("userName", "");
                        String roomNum = message.optString("roomNum", "");
                        String content = message.optString("content", "");
                        // Empty content or another room's message is dropped; otherwise name and
                        // content are formatted into the danmaku string, and a message from user
                        // 42 gets the last flag true only when 42 is the current user.
                        if (!TextUtils.isEmpty(content) && TextUtils.equals(roomNum, this.roomNum)) {
                            String chat = getResources().getString(R.string.chat_room_danmu, name, content);
                            int id = Integer.parseInt(userId);
                            DanmakuManager.showDanmaku(id
                                    , chat
                                    , id == UserSession.getInstance().getCurrentUser().userInfo.id);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The flag is cleared after each resume whether or not it was set, so the board opens once
        // per granted capture.
        if (pendingShareDialog) {
            shareBoardDialog.show(getSupportFragmentManager());
        }
        pendingShareDialog = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the danmaku only when it was prepared and paused, matching the pause made in
        // onPause.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    @Override
    protected void initDatas() {
        // loginSource starts at 0 for each room entry before the room info request, which the
        // presenter answers through onRoomInfoLoaded.
        UserSession.getInstance().loginSource = 0;
        showLoading();
        presenter.loadRoomInfo(roomNum);
    }

    @Override
    public void setOnlineCount(int count) {
        if (mOnlineCount != null) {
            mOnlineCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void setNotice(String notice) {
        // Expects roomInfo to be loaded; before onRoomInfoLoaded sets it the field is null.
        roomInfo.notice = notice;
    }

    @OnClick(R.id.tv_input)
    void onInputClick() {
        // Repeated taps caught by CommonUtils.isFastClick are ignored, as in the other click
        // handlers.
        if (CommonUtils.isFastClick()) {
            return;
        }
        InputDialog.open(roomNum, getSupportFragmentManager());
    }

    @OnClick(R.id.iv_room_request)
    void onMicRequestClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        micRequestDrawable.setShowBadge(false);
        // Room type 2 opens the request list with mode 2; every other type uses mode 1.
        if (roomType == 2) {
            RequestMicListDialog.show(roomNum, 2, getSupportFragmentManager());
        } else {
            RequestMicListDialog.show(roomNum, 1, getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBeautifyDialogEvent event) {
        ChatBeautifyDialog.show(roomNum, roomType, getSupportFragmentManager());
    }

    @OnClick(R.id.iv_room_beauty)
    void onBeautifyClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Three paths: the owner gets the beauty dialog without preview; a member on the mic
        // (loginSource 3) gets it with preview, and its close rebuilds the mic players; anyone
        // else gets the chat beauty dialog, whose close reports the room page.
        if (isOwner) {
            beautifyDialog.setShowPreview(false);
            beautifyDialog.show(getSupportFragmentManager());
        } else {
            if (UserSession.getInstance().loginSource == 3) {
                beautifyDialog.setShowPreview(true);
                beautifyDialog.setOnDismissListener(dialog -> refreshMicView());
                beautifyDialog.show(getSupportFragmentManager());
            } else {
                chatBeautifyDialog = ChatBeautifyDialog.show(roomNum, roomType, getSupportFragmentManager());
                chatBeautifyDialog.setOnDismissListener(dialog -> reportRoomPage());
            }
        }
    }

    final void refreshMicView() {
        // Checked again at dismiss time, as the user may have left the mic while the dialog was
        // open; the container's fragment is then cast to ChatRoomFragment.
        if (UserSession.getInstance().loginSource == 3) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.act_chat_room_fl);
            if (fragment != null) {
                ((ChatRoomFragment) fragment).setupPlayers();
            }
        }
    }

    final void reportRoomPage() {
        AnalyticsTracker.trackSocialSticker(this, "room");
    }

    @OnClick(R.id.tv_room_more)
    void onMicOrderClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Opens the mic order dialog with its first flag false and no extra item.
        MicOrderLandDialog.show(false, roomNum, roomType, isOwner, null, getSupportFragmentManager());
    }

    @OnClick(R.id.iv_room_invite)
    void onInviteClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }

        // Share data combines the presenter's share info, the loaded room's image, count, name and
        // number, and the current user's avatar; onShareResult shows the outcome.
        if (shareInfo != null) {
          UserBaseInfoBean userInfo = UserSession.getInstance().getCurrentUser().userInfo;
          shareBean = new LiveShareBean();
          shareBean.userId = userId;
          shareBean.liveType = roomType;
          shareBean.liveIcon = roomInfo.image;
          shareBean.onlineCount = String.valueOf(roomInfo.onlineCount);
          shareBean.state = 1;
          shareBean.userName = roomInfo.nickName;
          shareBean.roomNum = roomInfo.roomNum;
          shareBean.userAvatarUrl = userInfo.avatarUrlPic;
          ShareHelper.showLiveShareDialog(this, shareBean, shareInfo, this::onShareResult, null);
        } else {
            MToastUtils.showShortToast(this, "无分享信息");
        }
    }

    private void onShareResult(SharePlatform sharePlatform, MErrorModel mErrorModel) {
      ShareHelper.showShareResult(this, sharePlatform, mErrorModel);
    }

    @OnClick(R.id.iv_room_more)
    void onControlCameraClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        ChatRoomMoreDialog dialog = new ChatRoomMoreDialog();
        // The dialog gets VISIBLE for the owner and GONE for everyone else.
        if (isOwner) {
            dialog.setVisibility(View.VISIBLE);
        } else {
            dialog.setVisibility(View.GONE);
        }
        dialog.show(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishNotice(PublishNoticeEvent event) {
        NoticeInputDialog.show(roomNum, getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinimize(ShowMinimizeEvent event) {
        // Only minimise events act; without overlay permission need-refresh is cleared and
        // FloatingWindowManager brings the chat room forward, with it the task goes back and the
        // main tab opens.
        if (event.isMin) {
            if (!OverlayPermissionHelper.canDrawOverlays(this)) {
                UserSession.getInstance().setNeedRefresh(false);
                FloatingWindowManager.moveChatRoomToFront(this);
            } else {
                moveToBackground();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLiveStream(AddLiveStreamEvent event) {
        new AddLiveStreamDialog().show(getSupportFragmentManager());
    }

    /** The more panel's screen record row: the share board opens once the user lets the app capture the screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRecordDialog(ShowRecordDialogEvent event) {
        MediaProjectionManager projections = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The user's answer comes back in onActivityResult under REQUEST_SCREEN_CAPTURE.
        startActivityForResult(projections.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shown in onPostResume, once the fragments may be changed again
        pendingShareDialog = requestCode == REQUEST_SCREEN_CAPTURE && resultCode == RESULT_OK;
        if (pendingShareDialog) {
            // The granted intent is kept for startScreenRecording, which turns it into a
            // MediaProjection.
            captureResult = data;
        }
    }

    /** The board's record button held: the screen the user let the app capture goes into ScreenRecorder2.outputPath. */
    private void startScreenRecording() {
        MediaProjectionManager projections = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Uses the display's pixel size and density, so a 1080x1920 screen gives a recorder of
        // that size; getMediaProjection needs the intent kept from a RESULT_OK answer.
        screenRecorder = new ScreenRecorder2(metrics.widthPixels, metrics.heightPixels, 2500000, metrics.densityDpi,
                projections.getMediaProjection(RESULT_OK, captureResult));
        screenRecorder.start();
    }

    /** Waits for the recorder to close its file, so that what is shared is whole. */
    private void stopScreenRecording() {
        if (screenRecorder != null) {
            // quit is followed by join, which blocks the main thread until the recorder thread has
            // ended.
            screenRecorder.quit();
            try {
                screenRecorder.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up can still see the interruption;
                // the field is cleared either way.
                Thread.currentThread().interrupt();
            }
            screenRecorder = null;
        }
    }

    /** The board's screenshot: the room as it shows now, kept at CommonUtils.screenshotPath and offered for sharing. */
    private void shareScreenshot() {
        // Draws the whole window's decor view; nothing happens if the bitmap is null or saving it
        // returns null.
        Bitmap shot = BitmapUtils.viewToBitmap(getWindow().getDecorView());
        if (shot != null && PosterTask.saveBitmap(Bitmap.CompressFormat.PNG, shot, CommonUtils.screenshotPath) != null) {
            shareBoardDialog.dismiss();
            new ScreenShotShareDialog(this, shot).show();
        }
    }

    private void moveToBackground() {
        // Sends the whole task back with no transition animation, then opens main tab 0.
        moveTaskToBack(true);
        overridePendingTransition(0, 0);
        ActivityNavigator.openMainTab(this, 0);
    }

    @OnClick(R.id.iv_comment)
    void onEmotionClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        EmotionDialog.newInstance(roomNum).show(getSupportFragmentManager());
    }

    @OnClick(R.id.room_score)
    void onWatchCountClick() {
        // Shows the online list only when the container holds an audience fragment view.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.act_chat_room_fl);
        if (fragment != null && (fragment instanceof ChatView.AudienceFragmentView)) {
            ((ChatView.AudienceFragmentView) fragment).showOnlineList();
        }
    }

    @OnClick(R.id.tv_recorder)
    void onRecorderClick() {
        if (CommonUtils.isFastClick()) {
        }
    }

    @OnClick(R.id.room_exit)
    void onExit() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // exitByUser picks the leave reason finishRoom sends: 1 after this button, 2 for every
        // other exit.
        exitByUser = true;
        closeRoom();
    }

    @Override
    public void onBackPressed() {
        // The owner's back press goes through closeRoom and finish(); others use the default back
        // handling.
        if (isOwner) {
            closeRoom();
        } else {
            super.onBackPressed();
        }
    }

    private void closeRoom() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Fragments are removed before super.onDestroy, with state loss allowed since the activity
        // is going away.
        removeAllFragments();
        super.onDestroy();
        if (heartbeatController != null) {
            heartbeatController.release();
        }
        UserSession.getInstance().setLocationChecked(false);
        // Stops and joins any recorder still running.
        stopScreenRecording();
        // Drops the pending background exit so it cannot fire on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }
        // Both signal listeners are unregistered so SignalManager stops calling into this
        // activity.
        SignalManager.getInstance().unregisterEvent(eventListener);
        SignalManager.getInstance().unregisterEvent(eventTypeListener);
        DanmakuManager.release();
        unbinder.unbind();

        if (roomSubscription != null && !roomSubscription.isUnsubscribed()) {
            roomSubscription.unsubscribe();
        }
        // giftApi exists here because initViews created it through initNetworkMonitor.
        giftApi.cancel();
        BeautyManager.getInstance().useNormalEngine().release();
    }

    /**
     * Removes every fragment the manager holds in one transaction, skipping a null list and null
     * entries.
     */
    private void removeAllFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which parseIntentExtras then reads.
        setIntent(intent);
        parseIntentExtras();
    }

    @Override
    public void onRoomInfoLoaded(RoomInfoBean roomInfo) {
        // A finishing activity ignores the answer.
        if (isFinishing()) {
            return;
        }
        // Clears earlier fragments, so a reload through onRetry, refresh or handleNetworkTimeout
        // rebuilds the room from empty.
        removeAllFragments();
        giftFragment = new GiftFragment();
        // Listeners are registered before the null check, so a failed load also leaves them
        // registered; the gift fragment is added under a tag with no container view.
        SignalManager.getInstance().registerEvent(eventListener);
        SignalManager.getInstance().registerEvent(eventTypeListener);
        if (!giftFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(giftFragment, "red").commitAllowingStateLoss();
        }
        if (roomInfo == null) {
            showError(this::onRetry);
            return;
        } else {
            // The owner's engine gets video profile 2, everyone else profile 0.
            if (userId == roomInfo.userId) {
                BeautyManager.getInstance().useNormalEngine().setVideoProfile(2, true);
            } else {
                BeautyManager.getInstance().useNormalEngine().setVideoProfile(0, true);
            }
        }
        heartbeatController = new RoomLikePrompt(this, roomInfo.userId);
        this.roomInfo = roomInfo;
        roomType = roomInfo.roomType;

        isOwner = UserSession.getInstance().getCurrentUser().userInfo.id == roomInfo.userId;

        BaseChatRoomFragment fragment;
        if (isOwner) {
            isAudienceMode = false;
            layoutRoomControlMoreIv.setVisibility(View.VISIBLE);
            layoutRoomEmotionIv.setVisibility(View.VISIBLE);
            layoutRoomControlBeautyIv.setVisibility(View.VISIBLE);
            layoutRoomControlMicRequestIv.setVisibility(View.VISIBLE);

            fragment = new StreamRoomFragment();
        } else {
            isAudienceMode = true;
            layoutRoomControlBeautyIv.setVisibility(View.GONE);
            layoutRoomEmotionIv.setVisibility(View.GONE);
            layoutRoomControlMicRequestIv.setVisibility(View.GONE);

            fragment = new AudienceFragment();
        }
        // The fragment gets this activity as its chat view plus the room info and stream URL as
        // arguments.
        fragment.setChatView(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ROOM_INFO_KEY", roomInfo);
        bundle.putString("s_rtmp_url", rtmpUrl);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.act_chat_room_fl, fragment).commitAllowingStateLoss();

        mOnlineCount.setText(String.valueOf(roomInfo.onlineCount));
        mRoomName.setText(String.valueOf(roomInfo.roomName));
    }

    @Override
    public void setShareInfo(ShareBean shareBean) {
        shareInfo = shareBean;
    }

    /**
     * Also used as the error view's retry action; the view argument is ignored.
     */
    private void onRetry(View view) {
        showLoading();
        presenter.loadRoomInfo(roomNum);
    }

    private void parseIntentExtras() {
        // Reads the stream URL on every call; the room number is acted on only when it is
        // non-empty and differs from the current one.
        rtmpUrl = getIntent().getStringExtra("s_rtmp_url");
        String roomNum = getIntent().getStringExtra("room_num");
        if (!TextUtils.isEmpty(roomNum) && !TextUtils.equals(roomNum, this.roomNum)) {
            // With a room already open, a different number removes the room fragment and recreates
            // the activity.
            if (!TextUtils.isEmpty(this.roomNum) && !TextUtils.equals(roomNum, this.roomNum)) {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.act_chat_room_fl);
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                // 如果是新房间, 直接recreate
                recreate();
            } else {
                // First entry: remember the room and hand it to the signal manager
                this.roomNum = roomNum;
                // The provider reads the field at call time; a room failure toasts its message if
                // any and leaves the room.
                SignalManager.getInstance().setRoomProvider(new SignalManager.RoomProvider() {
                    @Override
                    public String getRoomNum() {
                        return ChatRoomActivity.this.roomNum;
                    }

                    @Override
                    public void onRoomFailure(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            MToastUtils.showShortToast(App.getInstance(), msg);
                        }
                        finishRoom();
                    }
                });
                SignalManager.getInstance().setHeartBeatEnabled(true);
            }
        }
    }

    @Override
    @Deprecated
    public void finish() {
        // Skips when already finishing; otherwise leaves only when there is no prompt controller
        // or it allows exit, so this can return without closing.
        if (isFinishing()) {
            return;
        }
        if (heartbeatController == null || heartbeatController.canExit()) {
            finishRoom();
        }
    }

    final void finishRoom() {
        if (isFinishing()) {
            return;
        }
        // Removes fragments, drops the room provider, tells the signal manager to leave with
        // reason 1 or 2 from exitByUser and resets loginSource before super.finish, which skips
        // the canExit check above.
        removeAllFragments();
        SignalManager.getInstance().setRoomProvider(null);
        SignalManager.getInstance().leaveRoom(roomNum, exitByUser ? 1 : 2);
        UserSession.getInstance().loginSource = 0;
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitRoom(ExitRoomEvent event) {
        finishRoom();
    }

    public static void launch(Context context, String roomNum, String rtmpUrl) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("room_num", roomNum);
        intent.putExtra("s_rtmp_url", rtmpUrl);
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which Android
        // requires outside an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "ChatRoomActivity";
    }

    @Override
    protected PresenterFactory<ChatRoomPresenterImpl> createPresenterFactory() {
        return new ChatRoomPresenterFactory();
    }

    @Override
    protected void setPresenter(ChatRoomPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startChat() {
        hideLoading();
    }

    @Override
    public void switchToAudience() {
        // Sets isAudienceMode first, then returns if loginSource is already 0; otherwise replaces
        // the container fragment with an audience fragment built from the stored room info and
        // hides the more, emotion and beauty controls.
        isAudienceMode = true;
        if (UserSession.getInstance().loginSource == 0) {
            return;
        }
        UserSession.getInstance().loginSource = 0;
        showLoading();
        AudienceFragment fragment = new AudienceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ROOM_INFO_KEY", roomInfo);
        fragment.setChatView(this);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.act_chat_room_fl, fragment).commitAllowingStateLoss();

        layoutRoomControlMoreIv.setVisibility(View.GONE);
        layoutRoomEmotionIv.setVisibility(View.GONE);
        layoutRoomControlBeautyIv.setVisibility(View.GONE);
    }

    @Override
    public void switchToMicView(RoomMember item) {
        isAudienceMode = false;
        // Returns if loginSource is already 3; otherwise puts a ChatRoomFragment with the room
        // info and the mic item in the container, sets loginSource to 3 and shows the three
        // controls.
        if (UserSession.getInstance().loginSource == 3) {
            return;
        }
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ROOM_INFO_KEY", roomInfo);
        bundle.putParcelable("up_mic_bean", item);
        fragment.setChatView(this);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.act_chat_room_fl, fragment).commitAllowingStateLoss();

        UserSession.getInstance().loginSource = 3;
        layoutRoomControlMoreIv.setVisibility(View.VISIBLE);
        layoutRoomEmotionIv.setVisibility(View.VISIBLE);
        layoutRoomControlBeautyIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRoomClosed() {
        finishRoom();
    }

    /**
     * A member on the mic lost the network for a while: the room is loaded again, which rebuilds
     * its fragment.
     */
    @Override
    public void handleNetworkTimeout() {
        onRetry(null);
    }

    /**
     * The host's stream came back after a network change: the room is loaded again.
     */
    @Override
    public void refresh() {
        presenter.loadRoomInfo(roomNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackGroundEvent event) {
        // Backgrounding starts a 3 * 60 * 1000 = 180000 ms timer after which finishRoom leaves the
        // room; coming back to the foreground cancels it.
        handler.postDelayed(backgroundRunnable, 3 * 60 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppForeGroundEvent event) {
        handler.removeCallbacks(backgroundRunnable);
    }

    /**
     * Field initialisers run during construction, so this runnable exists before any background
     * event arrives.
     */
    private Runnable backgroundRunnable = () -> finishRoom();
    private GiftApi giftApi;

    protected long startTime = 0;
    protected boolean exitByUser = false;

    private void initNetworkMonitor() {
        giftApi = new GiftApi();
        // Reads the current status first so the first observed change has something to compare
        // against.
        networkStatus = new ReactiveNetwork().getConnectivityStatus(this, false);
        // Watches connectivity on an io thread and delivers changes on the main thread; errors go
        // to logError.
        roomSubscription = new ReactiveNetwork()
                .observeConnectivity(ChatRoomActivity.this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateNetworkStatus, ChatRoomActivity::logError);
    }

    private void updateNetworkStatus(ConnectivityStatus networkStatus) {
        // Compares with the last known status before storing the new one.
        if (this.networkStatus != networkStatus) {
            shouldReconnect(this.networkStatus, networkStatus);
        }
        this.networkStatus = networkStatus;
    }

    static void logError(Throwable throwable) {
    }

    private boolean shouldReconnect(ConnectivityStatus previousStatus, ConnectivityStatus newStatus) {
        // Only a move from OFFLINE to Wi-Fi or mobile data asks for the gift list again;
        // WIFI_CONNECTED to MOBILE_CONNECTED triggers nothing.
        if (previousStatus == ConnectivityStatus.OFFLINE && newStatus == ConnectivityStatus.WIFI_CONNECTED) {
            loadGiftList();
        } else if (previousStatus == ConnectivityStatus.OFFLINE && newStatus == ConnectivityStatus.MOBILE_CONNECTED) {
            loadGiftList();
        }
        return false;
    }

    // Downloads every gift image that is not cached yet
    private NetworkManager.NetworkListener<GiftListBean> giftListListener = new NetworkManager.NetworkListener<GiftListBean>() {

        @Override
        public void onSuccess(GiftListBean result, String resultMsg) {
            ArrayList<GiftBean> giftList = result.list;
            // A missing or empty list leaves the cached flag unchanged.
            if (giftList == null || giftList.size() == 0) {
                return;
            }
            // When any gift lacks a small or big image, each missing size is downloaded, small
            // from thumbnail and big from gifPic; when none is missing the session is marked
            // cached, so loadGiftList stops requesting.
            if (hasMissingGiftImages(giftList)) {
                for (int i = 0; i < giftList.size(); i++) {
                    if (!CommonUtils.hasCachedPicture(giftList.get(i).id, "small")) {
                        giftApi.downloadGiftImage(giftList.get(i).id, "small", giftList.get(i).thumbnail);
                    }
                    if (!CommonUtils.hasCachedPicture(giftList.get(i).id, "big")) {
                        giftApi.downloadGiftImage(giftList.get(i).id, "big", giftList.get(i).gifPic);
                    }
                }
            } else {
                UserSession.getInstance().setGiftImagesCached(true);
            }
        }

        @Override
        public void onFailure(NetworkException<GiftListBean> e, String resultMsg) {

        }
    };

    private void loadGiftList() {
        // Requests the list only while the session says the gift images are not all cached.
        if (!UserSession.getInstance().isGiftImagesCached()) {
            giftApi.fetchGiftList(roomNum, roomType, giftListListener);
        }
    }

    private boolean hasMissingGiftImages(ArrayList<GiftBean> giftList) {
        // Returns true at the first gift lacking either size; an empty list returns false.
        for (int i = 0; i < giftList.size(); i++) {
            if (!CommonUtils.hasCachedPicture(giftList.get(i).id, "small") ||
                    !CommonUtils.hasCachedPicture(giftList.get(i).id, "big")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Last seen connectivity; null until initNetworkMonitor reads it.
     */
    private ConnectivityStatus networkStatus = null;

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-to-go-back is turned off for the room.
        return false;
    }

}
