/*
 * Builds the shared overlay for a live room: it reads the stream address and room info from its
 * arguments, wraps whatever view the parent class creates in a common control layout, and fills in
 * the host's name, gift count, follow state and online members. onViewCreated sets userId, roomNum
 * and isSelfRoom from roomInfo. initDatas uses those values to load the host relation and to start
 * a member refresh every 30 seconds, and initListener subscribes to network changes and signal
 * commands. The signals drive the danmaku, the flying bananas, gift updates, notices and forced
 * exit. Button clicks send signals or open dialogs, and onDestroy cancels the timer, requests,
 * listeners and view bindings.
 */
package com.dravenix.live.ui.live;

import butterknife.internal.Utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.live.ui.MemberAdapter;
import com.dravenix.live.ui.live.bean.LiveShareBean;
import com.dravenix.live.ui.live.bean.MemberBean;
import com.dravenix.live.ui.live.bean.MemberListBean;
import com.dravenix.live.ui.widget.MagicFlyLinearLayout;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.base.NetworkChangeListener2;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.gift.GiftFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.ui.personal.invite.InviteApi;
import com.dravenix.lookface.ui.room.bean.HeartBeatBean;
import com.dravenix.lookface.ui.room.chat.InputDialog;
import com.dravenix.lookface.ui.room.chat.NoticeLayout;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;
import com.dravenix.lookface.ui.room.chat.danmaku.DanmakuCallbackAdapter;
import com.dravenix.lookface.ui.room.chat.danmaku.DanmakuManager;
import com.dravenix.lookface.ui.room.chat.miclist.OnlineListDialog;
import com.dravenix.lookface.ui.room.film.FilmRoomApi;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonSingleButtonDialog;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.ForegroundImageView;
import com.dravenix.lookface.view.room.LiveGiftDialog;
import com.dravenix.lookface.view.room.LiveUserInfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BaseLiveFragment
 * @Description: 直播Fragment 基类
 */
public abstract class BaseLiveFragment extends BaseLookFaceFragment implements
        BaseQuickAdapter.OnItemClickListener,
        NetworkChangeListener2,
        NoticeLayout.OnCloseNoticeListener,
        OnlineListDialog.OnAvatarClickListener,
        LiveUserInfoDialog.UserInfoActionListener {

    /**
     * Subclasses must implement onLiveFinish and may override onBeautyAction and onMoreAction; the
     * close, beauty and more buttons only forward to them.
     */
    protected String rtmpUrl;
    /**
     * Parcelable read from the "room_info" argument. When it is null, onViewCreated skips all room
     * setup, so userId stays 0, roomNum stays null, and memberAdapter, giftFragment and both
     * network dialogs are never created.
     */
    protected RoomInfoBean roomInfo;

    /**
     * Room id matched against the "roomNum" of incoming signals for most command codes; only
     * matching messages change this screen.
     */
    protected String roomNum;
    /**
     * Background timer that posts member refreshes; onDestroy cancels it.
     */
    private Timer refreshTimer;
    /**
     * Host's user id from roomInfo, used for the relation lookup, follow, the gift dialog, the
     * host avatar click and LikesEvent matching.
     */
    private long userId;
    /**
     * True when the logged-in user is the host. It shows the beauty button, blocks following
     * oneself, hides heartbeat notices from the host and marks notices shown to the host.
     */
    private boolean isSelfRoom;
    /**
     * Host relation data; null until loadUserRelative succeeds, and onGiftClick does nothing while
     * it is null.
     */
    private UserRelativeBean userRelative;
    /**
     * List handed to MemberAdapter. refreshMembers clears it before adding new data, and
     * onItemClick reads positions from it.
     */
    private List<MemberBean> memberList = new ArrayList<>();
    /**
     * Both listeners are kept in fields so onDestroy can unregister the same instances that
     * initListener registered.
     */
    private AbsSignal.EventTypeListener typeListener;
    private AbsSignal.EventListener eventListener;
    private MemberAdapter memberAdapter;
    private LookfaceApi userLoader;
    private FilmRoomApi memberLoader;
    private LookfaceApi profileLoader;
    /**
     * Parses heartbeat payloads in the 1004 branch of handleCommand.
     */
    private Gson gson = new Gson();
    private GiftFragment giftFragment;
    /**
     * Built in initDialogs. Cancel on the mobile-network prompt finishes the activity, and confirm
     * runs the dialog's confirm callback.
     */
    protected CommonTwoButtonDialog gprsDialog;
    /**
     * Shown and dismissed by onNetworkTransition.
     */
    protected CommonSingleButtonDialog networkDialog;
    protected com.github.pwittchen.reactivenetwork.library.ConnectivityStatus networkObserver;
    private InviteApi inviteHelper;
    /**
     * Captured in onViewCreated so the timer task and finishActivity can reach the host activity.
     */
    FragmentActivity activity;
    /**
     * Host profile taken from userRelative; onInviteClick falls back to an empty avatar URL while
     * it is null.
     */
    UserBaseInfoBean userInfo;
    /**
     * Rebuilt from roomInfo on each successful share lookup.
     */
    LiveShareBean shareBean;
    /**
     * Released at the very end of onDestroy, after the steps that still touch bound views.
     */
    private Unbinder unbinder;//ButterKnife

    /**
     * Handed to DanmakuManager in onViewCreated and released and nulled in onDestroy, which is why
     * onResume and onPause check it for null.
     */
    @BindView(R.id.danmaku_view)
    DanmakuView mDanmakuView;

    @BindView(R.id.follow_rl)
    RelativeLayout mFollowRootRl;
    @BindView(R.id.follow_gift_count)
    TextView mFollowGiftTv;
    @BindView(R.id.follow_avatar)
    ForegroundImageView mFollowAvatarIv;
    @BindView(R.id.tv_follow_name)
    TextView mFollowNameTv;
    @BindView(R.id.tv_follow_flag)
    TextView mFollowTv;
    @BindView(R.id.live_fly_layout)
    MagicFlyLinearLayout mFlyLayout;
    @BindView(R.id.room_control_finish)
    ImageView mRoomControlFinish;

    @BindView(R.id.online_user_list)
    RecyclerView mOnlineListRv;
    @BindView(R.id.live_online_count)
    TextView mOnlineCount;
    @BindView(R.id.control_review_et)
    TextView mControlReviewEt;
    @BindView(R.id.control_add_friend_iv)
    ImageView mControlAddFriendIv;
    /**
     * Passed to onMoreAction so subclasses can anchor their menu to it.
     */
    @BindView(R.id.control_more_iv)
    public View mRoomControlMoreIv;
    @BindView(R.id.control_cosmetics_iv)
    ImageView mControlBeautyIv;
    @BindView(R.id.control_gift_iv)
    ImageView mRoomControlGiftIv;
    @BindView(R.id.notice_panel)
    NoticeLayout mNoticePanel;

    protected boolean isLiveStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no argument bundle, rtmpUrl, roomInfo and networkObserver all stay null.
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null) {
            rtmpUrl = bundle.getString("rtmp_url");
            roomInfo = bundle.getParcelable("room_info");
            networkObserver = NetworkStateMonitor.getInstance().state;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The overlay layout is inflated first and used as the container for the parent's view, so
        // the parent content and the live controls share one root.
        ViewGroup contentView = (ViewGroup) inflater.inflate(
                R.layout.frag_base_live, container, false);

        View view = super.onCreateView(inflater, contentView, savedInstanceState);
        if (view != null) {
            // Index 0 puts the parent's view first in child order, so it is drawn beneath the
            // overlay controls.
            contentView.addView(view, 0);
        }
        Log.e(TAG, "onCreateView");
        return contentView;
    }


    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        // ButterKnife binds before anything else because every later step writes into bound views.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        // The danmaku view is set up even when roomInfo is missing, so chat signals always have a
        // target.
        DanmakuManager.init(mDanmakuView, getContext());
        Log.e(TAG, "onViewCreated");
        activity = getActivity();
        if (roomInfo != null) {
            userId = roomInfo.userId;
            // Compares the host id with the session's current user id; a match turns on the
            // host-only behaviour.
            isSelfRoom = userId == UserSession.getInstance().getCurrentUser().userInfo.id;
            roomNum = roomInfo.roomNum;
            mFollowNameTv.setText(roomInfo.nickName);
            mFollowGiftTv.setText(roomInfo.giftCountShow);
            mOnlineCount.setText(String.valueOf(roomInfo.onlineCount));

            // A new GiftFragment is added without a view under the tag "red".
            // commitAllowingStateLoss lets the add go through even after state has been saved. The
            // fragment later receives gift payloads in the 3001 branch.
            giftFragment = new GiftFragment();
            if (!giftFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                        .add(giftFragment, "red").commitAllowingStateLoss();
            }

            if (!isSelfRoom) {
                //隐藏美颜
                mControlBeautyIv.setVisibility(View.GONE);
            } else {
                mControlBeautyIv.setVisibility(View.VISIBLE);
            }

            // Horizontal strip of online members; taps go to onItemClick through the adapter
            // listener.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mOnlineListRv.setLayoutManager(layoutManager);
            memberAdapter = new MemberAdapter(memberList);
            mOnlineListRv.setAdapter(memberAdapter);
            memberAdapter.setOnItemClickListener(BaseLiveFragment.this);

            // These two drawables are the images mFlyLayout.fly() animates when a 3002 command
            // arrives.
            mFlyLayout.addBitmaps(R.drawable.icon_banana_one, R.drawable.icon_two_banana);
            initDialogs();
        }
    }


    @Override
    protected int getLayoutId() {
        // No layout id is supplied here; the overlay is inflated directly in onCreateView.
        return 0;
    }

    @Override
    protected void initView(View rootView,
                            Bundle savedInstanceState) {
    }


    @Override
    protected void initDatas() {
        // Creates the loaders, loads the host relation and members once, then schedules the
        // refresh. It depends on userId and roomNum, which onViewCreated fills only when roomInfo
        // is present.
        super.initDatas();
        userLoader = new LookfaceApi();
        memberLoader = new FilmRoomApi();
        loadUserRelative();
        refreshMembers();

        // 周期性刷新在线成员
        refreshTimer = new Timer();
        // A delay of 0 and a period of 30 * 1000 = 30000 ms: the first tick fires at once, then
        // every 30 seconds. Timer runs on its own thread, so each tick hops to the UI thread
        // through the captured activity before refreshMembers touches the adapter.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMembers();
                    }
                });

            }
        }, 0, 30 * 1000);
    }

    private void loadUserRelative() {
        // Fetches the host's relation record with the second argument 2. On success it stores the
        // record and its userInfo, then redraws the follow area. On failure it only toasts the
        // server message, leaving userRelative null.
        userLoader.getUserInfo(userId, 2, new NetworkManager.NetworkListener<UserRelativeBean>() {
            @Override
            public void onSuccess(UserRelativeBean result, String message) {
                userRelative = result;
                userInfo = userRelative.userInfo;
                bindUserInfo();
            }

            @Override
            public void onFailure(NetworkException<UserRelativeBean> error, String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }

    private void bindUserInfo() {

        // The 60 dp avatar size is converted to pixels for the current screen, so on a 3x-density
        // screen it comes out at about 180 px.
        int avatarSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(getContext(), 60.0F);
        if (userInfo.gender < 2) {
            //头像 没用到
        }
        // 是否已关注
        if (userRelative.liked == 1) {
            // liked == 1 means already followed: the label reads follow_yet and the button is
            // disabled. Any other value re-enables following.
            mFollowTv.setText(getString(R.string.follow_yet));
            mFollowTv.setEnabled(false);
        } else {
            mFollowTv.setText(getString(R.string.follow));
            mFollowTv.setEnabled(true);
        }

        // Loads the host avatar at 1:1 ratio, resized to the square size above and circle-cropped,
        // with the default round avatar as placeholder.
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(avatarSize, avatarSize)
                .placeholder(R.drawable.icon_round_default_avatar)
                .cropCircle()
                .view(mFollowAvatarIv)
                .load(userInfo.avatarUrlPic)
                .showload();
        // An official or personal certification adds the matching rank badge as a foreground. Any
        // other value clears the foreground so a reused view shows no stale badge.
        if (userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            mFollowAvatarIv.setForegroundResource(R.drawable.icon_official_rank_30);
        } else if (userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            mFollowAvatarIv.setForegroundResource(R.drawable.icon_personal_rank_30);
        } else {
            mFollowAvatarIv.setForeground(null);
        }
    }

    private void refreshMembers() {
        // Requests the watcher list for roomNum. A non-null result replaces the old members and
        // updates the online count with the server's figure. A failure is ignored, leaving the
        // previous list and count on screen.
        memberLoader.getWatchers(roomNum, new NetworkManager.NetworkListener<MemberListBean>() {
            @Override
            public void onSuccess(MemberListBean result, String message) {
                if (result != null) {
                    memberList.clear();
                    memberAdapter.addData(result.userList);
                    mOnlineCount.setText(String.valueOf(result.onlineCount));
                }
            }

            @Override
            public void onFailure(NetworkException<MemberListBean> error, String message) {
            }
        });
    }


    @Override
    protected void initListener() {

        // Registers for network transitions (handled in onNetworkTransition) and for two kinds of
        // signal: numeric commands to handleCommand and string chat commands to handleChatCommand.
        NetworkStateMonitor.getInstance().addListener(this);
        eventListener = (cmd, jsonObject) -> handleCommand(cmd, jsonObject);
        typeListener = (cmd, jsonObject) -> handleChatCommand(cmd, jsonObject);
        SignalManager.getInstance().registerEvent(eventListener);
        SignalManager.getInstance().registerEvent(typeListener);

        // A tap on a danmaku opens the sender's profile.
        mDanmakuView.setOnDanmakuClickListener(new DanmakuCallbackAdapter() {
            @Override
            public boolean onDanmakuClick(master.flame.danmaku.danmaku.model.IDanmakus danmakuView) {
                boolean result = false;
                // last() takes the final item of the tapped set when several danmaku overlap.
                master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = danmakuView.last();

                if (danmaku != null) {
                    // 点击用户昵称
                    int uid = danmaku.userId;
                    long currentUId = UserSession.getInstance().getCurrentUser().userInfo.id;
                    //判断是否是当前用户，-1000 为系统消息
                    if (uid != currentUId && uid != -1000) {
                        // Only other real users open a profile. Returning true consumes the tap,
                        // and false lets it pass for the user's own and system messages.
                        openUserProfile(uid);
                        result = true;
                    }
                }

                return result;
            }
        });
    }

    void handleCommand(int cmd,
                               JSONObject jsonObject) throws JSONException {

        // Dispatches numeric signal commands. Most codes check the message's roomNum against this
        // room first, so signals for other rooms are ignored. Codes without a case fall to default
        // and do nothing.
        switch (cmd) {

            case 1007:
                //判断是不是当前房间
                String targetRoom = jsonObject.optString("roomNum", "");
                if (TextUtils.equals(targetRoom, roomNum)) {
                    // 1007 for this room closes the whole activity.
                    finishActivity();
                }
                break;

            case 3002:
                targetRoom = jsonObject.optString("roomNum", "");
                if (TextUtils.equals(targetRoom, roomNum)) {
                    //飞香蕉
                    mFlyLayout.fly();
                }
                break;

            case 3001:
                // cmdParams is read before the room check and then dereferenced without a null
                // check, so a 3001 message for this room needs cmdParams. The local roomNum
                // shadows the field, hence the qualified BaseLiveFragment.this.roomNum.
                JSONObject cmdParams = jsonObject.optJSONObject("cmdParams");
                String roomNum = jsonObject.optString("roomNum", "");
                if (TextUtils.equals(roomNum, BaseLiveFragment.this.roomNum)) {
                    //礼物信息
                    String giftCount = cmdParams.optString("userGiftCountShow", "0");
                    mFollowGiftTv.setText(giftCount);
                    giftFragment.handleGiftMessage(jsonObject);
                }
                break;

            case 1004:
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    String roomNumObj = data.optString("roomNum");
                    // The online count comes from "oc" and is 0 when missing. For example, data
                    // {"roomNum":"r1","oc":12} in room r1 sets the label to 12.
                    int count = data.optInt("oc");
                    //状态判断
                    if (TextUtils.equals(this.roomNum, roomNumObj)) {
                        if (mOnlineCount != null) {
                            mOnlineCount.setText(String.valueOf(count));
                        }
                        // The full data object is parsed again as HeartBeatBean only to reach the
                        // host's notice. Viewers get it shown with the close listener attached;
                        // the host sees nothing from this branch.
                        HeartBeatBean heartBeat = gson.fromJson(data.toString(),
                                HeartBeatBean.class);
                        String notice = heartBeat.creatorInfo.notice;
                        if (!isSelfRoom) {
                            mNoticePanel.setVisibility(View.VISIBLE);
                            mNoticePanel.showNotice(notice, false);
                            mNoticePanel.setOnCloseNotice(BaseLiveFragment.this);
                        }
                    }
                }
                break;

            case 1005:
                // 1005 has no room check. When the message's userId equals the current user, an
                // optional showMsg is toasted and the activity closes. A missing userId reads as
                // 0.
                cmdParams = jsonObject.optJSONObject("cmdParams");
                if (cmdParams != null) {
                    int userId = jsonObject.optInt("userId");
                    long currentUid = UserSession.getInstance().getCurrentUser().userInfo.id;

                    String showMsg = cmdParams.optString("showMsg", "");

                    if (userId == currentUid) {
                        if (!TextUtils.isEmpty(showMsg)) {
                            ToastUtils.showShortToast(showMsg);
                        }
                        finishActivity();
                    }

                }
                break;

            //房主公告消息
            case 4008:
                targetRoom = jsonObject.optString("roomNum", "");
                if (TextUtils.equals(targetRoom, this.roomNum)) {
                    cmdParams = jsonObject.optJSONObject("cmdParams");
                    // Notices without content are ignored. The host sees the notice with
                    // showNotice's flag true and viewers with false, and closing it calls
                    // onCloseNotice.
                    String noticeMsg = cmdParams.optString("content", "");
                    if (!TextUtils.isEmpty(noticeMsg)) {
                        long targetUid = Long.parseLong(cmdParams.optString("userId", "-1"));
                        mNoticePanel.setVisibility(View.VISIBLE);
                        mNoticePanel.showNotice(noticeMsg, isSelfRoom);
                        mNoticePanel.setOnCloseNotice(BaseLiveFragment.this);
                    }
                }
                break;

            case 4009:
                String targetRoomNum = jsonObject.optString("roomNum", "");
                // 4009 for this room hides any notice shown.
                if (TextUtils.equals(targetRoomNum, this.roomNum)) {
                    cmdParams = jsonObject.optJSONObject("cmdParams");
                    if (TextUtils.equals(targetRoomNum, this.roomNum)) {
                        long targetUid = Long.parseLong(cmdParams.optString("userId", "-1"));
                        mNoticePanel.hideNotice();
                    }
                }
                break;

            //99 系统消息
            case 99:
                cmdParams = jsonObject.optJSONObject("cmdParams");
                targetRoom = jsonObject.optString("roomNum", "");
                if (TextUtils.equals(targetRoom, this.roomNum) && cmdParams != null) {
                    // The msg defaults to "0", so a message without msg still shows. It is drawn
                    // under sender id -1000, which the danmaku click handler ignores.
                    String msg = cmdParams.optString("msg", "0");
                    if (!TextUtils.isEmpty(msg)) {
                        DanmakuManager.showDanmaku(-1000,
                                getResources().getString(R.string.chat_room_danmu_system_msg, msg), true);
                    }
                }
                break;

            default:

                break;
        }
    }

    void handleChatCommand(String cmd,
                                   JSONObject jsonObject) throws JSONException {
        // Only "chat" is handled; any other command string does nothing.
        switch (cmd) {

            case "chat":

                //判断是否是私信消息
                String userId = jsonObject.optString("userId", "0");
                // A toUserId other than 0 marks a private message, which is skipped here. Both
                // toUserId and userId must be numeric strings, since Integer.parseInt throws on
                // anything else.
                int toUserId = Integer.parseInt(jsonObject.optString("toUserId", "0"));

                if (toUserId == 0) {
                    //获取用户名，房间号,弹幕消息
                    String userName = jsonObject.optString("userName", "");
                    String targetRoom = jsonObject.optString("roomNum", "");
                    String msg = jsonObject.optString("content", "");
                    if (!TextUtils.isEmpty(msg)) {
                        //判断是否是当前直播间
                        if (TextUtils.equals(targetRoom, roomNum)) {
                            // Public chat for this room is formatted with sender name and text. It
                            // is flagged as the user's own when the sender id equals the current
                            // user id, so the user's own lines can be styled apart.
                            String content = getResources().getString(R.string.chat_room_danmu, userName, msg);
                            int senderId = Integer.parseInt(userId);
                            long currentUserId = UserSession.getInstance().getCurrentUser().userInfo.id;
                            DanmakuManager.showDanmaku(senderId, content,
                                    senderId == currentUserId);
                        }
                    }
                }
                break;

            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //手动恢复
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            if (mDanmakuView.isPaused()) {
                mDanmakuView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the danmaku while the fragment is not visible; onResume restores it.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the timer first so no more refreshes are posted. It then drops the network
        // listener, pending requests and both signal listeners, and releases the danmaku view, the
        // shared danmaku pool and the banana bitmaps. Unbinding comes last because the earlier
        // steps still read bound views.
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        NetworkStateMonitor.getInstance().removeListener(this);
        userLoader.cancelRequests();
        memberLoader.cancelRequests();

        SignalManager.getInstance().unregisterEvent(typeListener);
        SignalManager.getInstance().unregisterEvent(eventListener);
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }

        if (mFlyLayout != null) {
            mFlyLayout.clearBitmaps();
        }
        //销毁弹幕池
        DanmakuManager.release();
        unbinder.unbind();
        Log.e("live", "BaseLiveFragment onDestroy");
    }


    @OnClick
    void onFlyClick() {
        // Sends a 3002 signal for this room unless offline. The bananas are animated only when a
        // 3002 command arrives in handleCommand, not by this click. Failures toast the message.
        if (CommonUtils.showNetworkErrorIfOffline()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomNum", roomNum);
        params.put("cmdCode", 3002);
        SignalManager.getInstance().sendSignal("signal", params, new SignalListener() {
            @Override
            public void onSignalSuccess(String message) {
            }

            @Override
            public void onSignalFailure(String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }

    @OnClick
    void onInputClick() {
        // Fast repeat taps are dropped before the input dialog opens for this room.
        if (CommonUtils.isFastClick()) {
            return;
        }
        InputDialog.open(roomNum, getFragmentManager());
    }

    @OnClick
    void onBeautyClick() {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Forwards to the hook after the fast-click guard.
        onBeautyAction();
    }

    /**
     * Default does nothing; subclasses override it to handle the beauty button.
     */
    protected void onBeautyAction() {

    }

    /**
     * Called by the close button; subclasses decide how the live session ends.
     */
    protected abstract void onLiveFinish();

    @OnClick
    void onInviteClick() {
        //防止快速点击重复分享
        if (CommonUtils.isFastClick(600)) {
            return;
        }
        ShareApi shareApi = new ShareApi();

        inviteHelper = new InviteApi();
        // Requests share content with type 2 for this room. On success it builds a LiveShareBean
        // from roomInfo with liveType fixed at 4 and state at 1, and opens the share dialog. A
        // null body toasts a notice, and a failure is ignored.
        shareApi.getUserAndLiveShareContent(2, roomNum, new NetworkManager.NetworkListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareInfo, String message) {
                if (shareInfo != null) {
                    shareBean = new LiveShareBean();
                    shareBean.userId = roomInfo.userId;
                    shareBean.liveType = 4;
                    shareBean.liveIcon = roomInfo.image;
                    shareBean.onlineCount = String.valueOf(roomInfo.onlineCount);
                    shareBean.state = 1;
                    shareBean.userName = roomInfo.nickName;
                    shareBean.roomNum = roomInfo.roomNum;
                    shareBean.userAvatarUrl = userInfo == null || TextUtils.isEmpty(userInfo.avatarUrlPic) ? "" : userInfo.avatarUrlPic;
                    ShareHelper.showLiveShareDialog(getActivity(),
                            shareBean, shareInfo,
                            (platform, model) -> ShareHelper.showShareResult(getContext(), platform, model),
                            null);
                } else {
                    ToastUtils.showShortToast("无分享信息");
                }
            }

            @Override
            public void onFailure(NetworkException<ShareBean> error, String message) {

            }
        });
    }


    @OnClick
    void onGiftClick() {
        // Without the host relation the gift dialog has no recipient data, so the tap is ignored
        // until loadUserRelative succeeds.
        if (userRelative == null) {
            return;
        }
        LiveGiftDialog dialog = new LiveGiftDialog();
        // Stamps roomNum and roomType 4 onto the shared userRelative object before handing it to
        // the dialog, so the same object is changed on every open.
        userRelative.roomNum = roomNum;
        userRelative.roomType = 4;
        dialog.setRoomInfo(userId, userRelative);
        dialog.show(getFragmentManager());


    }

    @OnClick
    void onMoreClick() {
        // Forwards the anchor view to the subclass hook.
        onMoreAction(mRoomControlMoreIv);
    }


    @OnClick
    void onCloseClick() {
        onLiveFinish();
    }

    protected void finishActivity() {
        // activity is set only in onViewCreated, so calls that come before it do nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @OnClick
    void onOnlineClick() {
        // Refreshes the strip and opens the full online list. Avatar taps there come back through
        // onUserAvatarClick.
        refreshMembers();
        OnlineListDialog onlineListDialog = OnlineListDialog.showDialog(roomNum, getFragmentManager());
        onlineListDialog.setAvatarClickListener(this);
    }

    @OnClick
    void onFollowClick() {
        // Following oneself is refused with a toast and no request.
        if (isSelfRoom) {
            ToastUtils.showShortToast(getString(R.string.live_no_follow_self));
            return;
        }
        FollowApi followApi = new FollowApi();
        followApi.followUser(true, userId, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String message) {
                onFollowSuccess(result, message);
            }

            // Disables the button and sets liked to 1 so that a later bindUserInfo keeps showing
            // the followed state. Failures are silent.
            public void onFollowSuccess(String result, String message) {
                mFollowTv.setText(getString(R.string.follow_yet));
                mFollowTv.setEnabled(false);
                //关注成功后设置为 1
                if (userRelative != null) {
                    userRelative.liked = 1;
                }
            }

            @Override
            public void onFailure(NetworkException<String> error, String message) {

            }
        });
    }


    @OnClick
    void onAvatarClick() {
        // Opens the host's profile.
        openUserProfile(userId);
    }

    protected void onMoreAction(View v) {

    }

    private void openUserProfile(long userId) {
        // Loads the relation for the given user, then shows the profile dialog.
        loadUserInfo(userId, this::showUserInfoDialog);
    }

    void showUserInfoDialog(UserRelativeBean userRelativeBean) {
        // The dialog reports report, like and block actions back to this fragment through
        // UserInfoActionListener.
        LiveUserInfoDialog profile = LiveUserInfoDialog.show(userRelativeBean, getFragmentManager());
        profile.setListener(this);
    }

    protected void loadUserInfo(long userId, final BaseLiveFragment.UserRelativeCallback callback) {
        // profileLoader is created on first use and kept apart from userLoader. On success the
        // result goes to a non-null callback, and on failure the message is toasted.
        if (profileLoader == null) {
            profileLoader = new LookfaceApi();
        }
        profileLoader.getUserInfo(userId, 2, new NetworkManager.NetworkListener<UserRelativeBean>() {
            @Override
            public void onSuccess(UserRelativeBean result, String message) {
                handleUserInfo(result, message);
            }

            public void handleUserInfo(UserRelativeBean result, String message) {
                if (callback != null) {
                    callback.onUserRelativeLoaded(result);
                }
            }

            @Override
            public void onFailure(NetworkException<UserRelativeBean> error, String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }

    @Override
    public void onCloseNotice() {
        // Hides the notice locally and asks the server to delete this room's notice.
        mNoticePanel.setVisibility(View.GONE);
        RoomMemberApi roomMemberApi = new RoomMemberApi();
        roomMemberApi.deleteNotice(roomNum);
    }

    private void initDialogs() {
        //Gprs
        gprsDialog = new CommonTwoButtonDialog(getActivity(), R.style.LookFaceDialogStyle);
        gprsDialog.setTitleText(getString(R.string.dialog_gprs_title));
        gprsDialog.setMessageText(getString(R.string.dialog_gprs_message));
        gprsDialog.setNegativeButton(getString(R.string.cancel),
                this::onGprsCancel);
        gprsDialog.setPositiveButton(getString(R.string.ok), this::onGprsConfirm);
        //NetWork Close
        networkDialog = new CommonSingleButtonDialog(getActivity(), R.style.LookFaceDialogStyle);
        networkDialog.setMessageText(getString(R.string.dialog_network_no));
        networkDialog.setButtonAction(getString(R.string.ok),
                this::onNetworkDialogOk);
    }

    private void onGprsCancel(View v) {
        //非Wifi网络点击取消
        gprsDialog.dismiss();
        finishActivity();
    }

    void onGprsConfirm(View v) {
        // Runs the dialog's confirm callback and records the check in the session before
        // dismissing. A later type 1 network transition reads that flag.
        runCallable(gprsDialog.getConfirmCallback());
        UserSession.getInstance().setLocationChecked(true);
        gprsDialog.dismiss();
    }

    void onNetworkDialogOk(View v) {
        networkDialog.dismiss();
    }

    protected void runCallable(Callable<Boolean> callback) {
        // A null callback does nothing. The Boolean result is discarded, and any exception is
        // printed rather than thrown.
        if (callback != null) {
            try {
                callback.call().booleanValue();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    @Override
    public void onNetworkTransition(int type) {
        // Type 1 dismisses the no-network dialog only while the session's location check is still
        // false. Type 4 shows it, type 5 dismisses it, and other values do nothing.
        switch (type) {
            case 1:
                // 网络可用
                if (!UserSession.getInstance().isLocationChecked()) {
                    if (networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }
                }
                break;
            case 4:
                // 网络不可用
                //Show NetWork Error Dialog
                networkDialog.show();
                break;
            case 5:
                if (networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes memberList, the list handed to the adapter.
        openUserProfile(memberList.get(position).userId);
    }


    @Override
    public void onUserAvatarClick(long uid) {
        openUserProfile(uid);
    }

    @Override
    public void onReportUser(long uid) {
        // Opens the default report screen for the chosen user.
        ActivityNavigator.openReportDefault(getContext(), uid);
    }

    @Override
    public void onLikeSucceeded() {
        // A like from the profile dialog marks the host as followed.
        mFollowTv.setText(getString(R.string.follow_yet));
        mFollowTv.setEnabled(false);
    }

    @Override
    public void onBlockUser(long uid) {
        // Blocking resets the button to its follow state and enables it again.
        mFollowTv.setText(getString(R.string.follow));
        mFollowTv.setEnabled(true);
    }

    /**
     * 监听Event eventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikesEvent event) {
        // Only events about the host change the button. Follow 1 shows followed, 2 shows follow,
        // and any other value leaves it as is.
        int follow = event.follow;
        if (event.uid == userId) {
            if (follow == 1) {
                mFollowTv.setText(getString(R.string.follow_yet));
                mFollowTv.setEnabled(false);
            } else if (follow == 2) {
                mFollowTv.setText(getString(R.string.follow));
                mFollowTv.setEnabled(true);
            }
        }
    }

    /**
     * Callback for loadUserInfo, called on the success path only and with the loaded relation
     * record.
     */
    protected interface UserRelativeCallback {
        void onUserRelativeLoaded(UserRelativeBean result);
    }
}
