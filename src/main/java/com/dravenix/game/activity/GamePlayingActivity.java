/*
 * Runs a two-player movie-guessing screen. It activates the game socket, and after each successful
 * login it sends one request, chosen from the intent extras and any stored room id: reconnect,
 * match, invite or invite confirm. Room snapshots from socket message 7001 and from the room
 * listener go through onRoomUpdate into applyRoomState. There sceneType picks which of three
 * stacked views is visible (0 matching ripple, 1 resource preparation, 2 to 6 playing view) and
 * what the playing view does. Network loss, a 30-second match timeout and back presses can leave
 * the page, and onDestroy releases the socket, subscription, handler and player.
 */
package com.dravenix.game.activity;

import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.google.gson.Gson;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.game.bean.GameAgainConfirmSocketBean;
import com.dravenix.game.bean.GameCountDownSocketBean;
import com.dravenix.game.bean.GameInvitedConfirmSocketBean;
import com.dravenix.game.bean.GameInvitedSocketBean;
import com.dravenix.game.bean.GameMatchSocketBean;
import com.dravenix.game.bean.GameQuestionAnswerResultBean;
import com.dravenix.game.bean.GameRoomBean;
import com.dravenix.game.bean.GameRoomReConnectSocketBean;
import com.dravenix.game.bean.GameStartAnswerSocketBean;
import com.dravenix.game.socket.GameSignal;
import com.dravenix.game.viewbean.GameUserViewBean;
import com.dravenix.game.widget.GamePlayingView;
import com.dravenix.game.widget.GameResourcePrepareView;
import com.dravenix.game.widget.RippleBackground;
import com.dravenix.game.widget.SlantDrawable;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.RoundImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 猜电影游戏详情
 */
public class GamePlayingActivity extends BaseLookFaceActivity implements View.OnClickListener {

    /**
     * Three stacked scene containers: the ripple layout serves scene 0, the prepare view scene 1
     * and the playing view scenes 2 to 6; updateSceneVisibility keeps exactly one of them visible
     * for those scene values.
     */
    @BindView(R.id.act_game_playing_matching_ripple_rb)
    RippleBackground mMatchingRippleLayout;
    @BindView(R.id.act_game_playing_matching_header_iv)
    RoundImageView mMatchingHeaderIv;
    @BindView(R.id.act_game_playing_matching_tv)
    TextView mMatchTipsTv;
    @BindView(R.id.act_game_playing_matching_back_iv)
    ImageView mMatchingBackIv;
    @BindView(R.id.act_game_playing_loadresource_grp)
    GameResourcePrepareView mGameResoucePrepareView;
    @BindView(R.id.act_game_playing_view_gpv)
    GamePlayingView mGamePlayingView;

    /**
     * Copied from the intent user bean in readIntentExtras; handleAgainConfirm parses it as a long
     * to compare with user ids in socket messages.
     */
    private String myUserId;
    private String headImageUrl;
    private int userSex;
    /**
     * Sent as the type field of both match and invite requests.
     */
    private long gameType;
    /**
     * Packs the four extras that readIntentExtras reads back; entryType 1 sends a match request, 2
     * an invite and 3 an invite confirmation once the socket login succeeds.
     */
    public static void start(Context context, Serializable serializable, int entryType, String inviterId, String inviteId) {
        Intent intent = new Intent(context, GamePlayingActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user", serializable);
        intent.putExtra("intent_in_type", entryType);
        intent.putExtra("intent_in_inviteuserid", inviterId);
        intent.putExtra("intent_in_inviteid", inviteId);
        context.startActivity(intent);
    }

    // socket listener
    private GameSignal.StatusListener matchListener;
    private GameSignal.InviteListener inviteListener;
    // event listener
    private AbsSignal.EventListener signalListener;
    // network
    private Subscription networkSubscription;
    // data
    private GameUserViewBean userBean;
    /**
     * Set when an invite is accepted or a room snapshot arrives; while non-empty, a later
     * successful login rejoins this room instead of repeating the entry request.
     */
    private String roomId;
    private MLogWriter logWriter;
    /**
     * Defaults to 1 (matching) when the extra is absent.
     */
    private int entryType;
    /**
     * Starts at 0 so the matching scene shows before any room arrives; changed only by room
     * snapshots and reset to 0 when the game-over screen returns OK.
     */
    private int sceneType;
    private String inviterId;
    private String inviteId;
    /**
     * Passed to openGameOver and checked in onActivityResult to recognise that screen's result.
     */
    private final int requestCode = 1001;
    /**
     * Last connectivity status seen, so onNetworkChanged acts only on real changes.
     */
    private ConnectivityStatus networkState = null;
    private boolean networkSwitched = false;
    /**
     * Lets bindPlayingRoom apply the slanted background only on the first scene-2 snapshot.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.act_game_playing;
    }

    @Override
    protected void initDatas() {
        // The login outcome comes back through the listener registered with setLoginListener in
        // initListeners.
        GameSignal.getInstance().activeSocket();
    }

    @Override
    protected void initListeners() {
        // Kept in a field so the same instance can be unregistered at game over (scene 6) and
        // registered again in onActivityResult.
        signalListener = this::handleSocketMessage;
        GameSignal.getInstance().registerEvent(signalListener);
        // Login success triggers the single entry request in dispatchSocketRequest; a failure
        // shows the message and leaves the page.
        matchListener = new GameSignal.StatusListener() {
            @Override
            public void onSuccess() {
                dispatchSocketRequest();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShortToast(message);
                exitPage();
            }
        };
        inviteListener = new GameSignal.InviteListener() {
            @Override
            public void onInviteAccepted(String roomId) {
                // Only the id is stored here; the screen changes when a room snapshot reaches
                // onRoomUpdate.
                GamePlayingActivity.this.roomId = roomId;
            }

            @Override
            public void onInviteFailed(String message) {
                ToastUtils.showShortToast(message);
                exitPage();
            }
        };

        // 获取网络状态
        ConnectivityStatus connectivity = new ReactiveNetwork().getConnectivityStatus(this, false);
        // Seeds networkState with the current status, so an emission of that same status from the
        // subscription below is ignored. The subscription delivers on the main thread because the
        // handler shows toasts and finishes the page, and its errors go to ignoreError.
        networkState = connectivity;
        // 网络状态订阅
        networkSubscription = new ReactiveNetwork().observeConnectivity(this).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onNetworkChanged, GamePlayingActivity::ignoreError);
        GameSignal.getInstance().setLoginListener(matchListener);
        GameSignal.getInstance().setInviteListener(inviteListener);
        // Loaded rooms take the same path as socket message 7001; a room error only shows a toast
        // and keeps the page open.
        GameSignal.getInstance().setRoomListener(new GameSignal.RoomListener() {
            @Override
            public void onRoomLoaded(GameRoomBean room) {
                onRoomUpdate(room);
            }

            @Override
            public void onRoomError(String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }

    /**
     * Acts only when the status differs from the last one. If isNetworkConnected reports no
     * connection, scene 0 or 1 shows a failure toast and leaves, while scenes 2 to 6 stay. For
     * example, WIFI_CONNECTED to OFFLINE during matching exits with game_match_failed and sets
     * networkSwitched to true.
     */
    void onNetworkChanged(ConnectivityStatus connectivity) {
        if (networkState != connectivity) {
            boolean isNetState = CommonUtils.isNetworkConnected();
            if (!isNetState) {
                if (sceneType == 0) {
                    ToastUtils.showShortToast(R.string.game_match_failed);
                    exitPage();
                } else if (sceneType == 1) {
                    ToastUtils.showShortToast(R.string.game_prepare_failed);
                    exitPage();
                }
            }
            networkSwitched = isNetworkSwitched(networkState, connectivity);
        }

        networkState = connectivity;
    }
    /**
     * Sends exactly one request per successful login. A known roomId takes priority over the entry
     * type, and an entryType outside 1 to 3 sends nothing.
     */
    private void dispatchSocketRequest() {
        if (!TextUtils.isEmpty(roomId)) {
            reconnectRoom(roomId);
        } else if (entryType == 1) {
            sendMatchRequest();
        } else if (entryType == 2) {
            sendInvite();
        } else if (entryType == 3) {
            sendInviteConfirm();
        }
    }
    /**
     * userBean must already be read by readIntentExtras; Long.parseLong throws
     * NumberFormatException if the theme id is not numeric.
     */
    private void sendInvite() {
        GameInvitedSocketBean.InvitedBean invitedBean = new GameInvitedSocketBean.InvitedBean();
        invitedBean.setInviteId(inviteId);
        invitedBean.setType(gameType);
        invitedBean.setThemeId(Long.parseLong(userBean.getThemeId()));
        invitedBean.setThemeName(userBean.getThemeName());
        GameSignal.getInstance().sendInvite(invitedBean);
    }

    private void sendInviteConfirm() {
        GameInvitedConfirmSocketBean.InvitedConfirmBean invitedConfirmBean
            = new GameInvitedConfirmSocketBean.InvitedConfirmBean();
        invitedConfirmBean.setInviteId(inviteId);
        invitedConfirmBean.setInviterId(inviterId);
        GameSignal.getInstance().sendInviteConfirm(invitedConfirmBean);
    }

    private void reconnectRoom(String roomId) {
        //重连
        GameRoomReConnectSocketBean.GameRoomReconnect gameRoomReconnect
            = new GameRoomReConnectSocketBean.GameRoomReconnect();
        gameRoomReconnect.setRoomId(roomId);
        //重连设置参数值
        gameRoomReconnect.setReConn(1);
        GameSignal.getInstance().sendReconnect(gameRoomReconnect);
    }

    private void sendMatchRequest() {
        GameMatchSocketBean.GameMatch gameMatch = new GameMatchSocketBean.GameMatch();
        gameMatch.setThemeName(userBean.getThemeName());
        gameMatch.setThemeId(Long.parseLong(userBean.getThemeId()));
        gameMatch.setType(gameType);
        GameSignal.getInstance().sendMatch(gameMatch);
    }

    /**
     * True when leaving offline or Wi-Fi for mobile or offline. For example, WIFI_CONNECTED to
     * MOBILE_CONNECTED gives true and MOBILE_CONNECTED to OFFLINE gives false.
     */
    private boolean isNetworkSwitched(ConnectivityStatus oldState, ConnectivityStatus newState) {
        return (oldState == ConnectivityStatus.OFFLINE
            || oldState == ConnectivityStatus.WIFI_CONNECTED)
            && (newState == ConnectivityStatus.MOBILE_CONNECTED
            || newState == ConnectivityStatus.OFFLINE);
    }

    /**
     * pendingResult is set only after the game-over screen returned OK, so only then is
     * ActivityNavigator.openGame called before finishing.
     */
    private void exitPage() {
        if (pendingResult) {
            ActivityNavigator.openGame(this, true);
        }
        finish();
    }


    /**
     * Ends the statistics session started in onResume and pauses playback together with it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        reportClose();
        mGamePlayingView.pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportOpen();
        // Playback resumes for scenes 2 to 4 (and any unhandled value); matching and preparation
        // have nothing to play, and scenes 5 and 6 stay paused.
        if (sceneType != 0 && sceneType != 1
            && sceneType != 5 && sceneType != 6) {
            mGamePlayingView.resumePlayer();
        }
    }

    /**
     * Stores resumeTime for the duration that reportClose computes, and strips empty-valued params
     * before the open event is sent.
     */
    private void reportOpen() {
        resumeTime = System.currentTimeMillis();
        removeEmptyParams();
        StatisticManager.getInstance().report(buildStatisticBean("open", null,
            null, null, null, null, extraParams));
    }

    /**
     * Sends a close event, then a timing event whose duration is milliseconds since the last
     * reportOpen. For example, a resume at 10000 and a pause at 25000 give "15000". extraParams is
     * merged after duration, so a "duration" key in it would replace the computed one.
     */
    private void reportClose() {
        StatisticManager.getInstance().report(buildStatisticBean("close", null,
            null, null, null, null, extraParams));
        Map<String, String> extParams = new HashMap<>();
        extParams.put("duration",
            String.valueOf(System.currentTimeMillis() - resumeTime));
        if (extraParams != null && !extraParams.isEmpty()) {
            extParams.putAll(extraParams);
        }
        StatisticManager.getInstance().report(buildStatisticBean("timing", null,
            null, null,null, null, extParams));
    }

    /**
     * Removes entries through the iterator so that deleting during iteration does not throw
     * ConcurrentModificationException; both null and empty values go.
     */
    private void removeEmptyParams() {
        if (extraParams != null) {
            Iterator<Map.Entry<String, String>> iterator
                = extraParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                if (TextUtils.isEmpty(param.getValue())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * A null snapshot is ignored. roomId is stored at once on the calling thread, and the view
     * work is posted with runOnUiThread so that it runs on the main thread whichever thread
     * delivers the snapshot.
     */
    private void onRoomUpdate(GameRoomBean gameRoomBean) {
        if (gameRoomBean == null) {
            return;
        }
        roomId = gameRoomBean.getRoomId();
        runOnUiThread(() -> applyRoomState(gameRoomBean));
    }
    // 在主线程中按房间场景刷新界面
    final void applyRoomState(GameRoomBean gameRoomBean) {
        mGamePlayingView.setRoomData(gameRoomBean);
        sceneType = gameRoomBean.getSceneType();
        updateSceneVisibility();
        mGameResoucePrepareView.setChangeScence(sceneType != 1);
        switch (sceneType) {
            case 0:
                break;
            // Closing and reopening the statistics session splits the timing between the matching
            // page group and the playing one.
            case 1:
                reportClose();
                pageGroup = "guessMoivePlaying";
                reportOpen();
                mGameResoucePrepareView.bindRoom(gameRoomBean, userBean);
                break;
            case 2:
                mGameResoucePrepareView.finishOtherProgress();
                mGamePlayingView.setAnswerEnable(false);
                bindPlayingRoom(gameRoomBean, myUserId);
                break;
            case 3:
                mGamePlayingView.setAnswerEnable(false);
                showPlayingRoom(gameRoomBean);
                break;
            case 4:
                mGamePlayingView.setAnswerEnable(true);
                mGamePlayingView.playCurrentQuestion();
                break;
            case 5:
                mGamePlayingView.setAnswerEnable(false);
                break;
            case 6:
                // Unregistering stops further socket messages from changing this screen until
                // onActivityResult registers the listener again.
                ActivityNavigator.openGameOver(this, gameRoomBean, myUserId, requestCode);
                GameSignal.getInstance().unregisterEvent(signalListener);
                break;
            default:
                break;
        }
    }

    private void showPlayingRoom(GameRoomBean roomBean) {
        mGamePlayingView.showQuestion(roomBean);
    }

    /**
     * Every scene-2 snapshot shows the interlude, but the background is applied only on the first
     * one.
     */
    private void bindPlayingRoom(GameRoomBean gameRoomBean, String myUserId) {
        if (firstLoad) {
            firstLoad = !firstLoad;
            // 背景
            applyBackground();
        }
        mGamePlayingView.showInterlude(gameRoomBean, myUserId);
    }

    /**
     * Requires the "user" extra, because every later field here is read from that bean.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        userBean = (GameUserViewBean) intent.getSerializableExtra("user");
        entryType = intent.getIntExtra("intent_in_type", 1);
        inviterId = intent.getStringExtra("intent_in_inviteuserid");
        inviteId = intent.getStringExtra("intent_in_inviteid");
        myUserId = String.valueOf(userBean.getUserId());
        headImageUrl = userBean.getHeadImage();
        userSex = userBean.getSex();
        gameType = userBean.getType();
    }

    /**
     * readIntentExtras runs before showMatchingUi because the matching UI uses entryType and
     * headImageUrl. ButterKnife.bind must run before the back view gets its listener. pageGroup is
     * set here for the first reportOpen in onResume.
     */
    @Override
    protected void initViews() {
        pageGroup = "guessMovieMatchUser";
        statisticsEnabled = false;
        readIntentExtras();
        logWriter = new MLogWriter(GamePlayingActivity.class
            .getSimpleName());
        StatusBarHelper
            .translucent(this, ContextCompat.getColor(this, R.color.translate));
        ButterKnife.bind(this);
        setTitleShow(false);

        mMatchingBackIv.setOnClickListener(this);
        showMatchingUi();
        updateSceneVisibility();
        // Only entry type 1 arms the 30-second timeout; invite entries schedule none here.
        if (entryType == 1) {
            // 匹配 30 秒超时
            messageHandler.sendEmptyMessageDelayed(1, 30000);
        }
    }

    /**
     * Any message acts only if the screen is still in scene 0, meaning no room snapshot arrived in
     * time; it calls finish directly rather than exitPage.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (sceneType == 0) {
                ToastUtils.showShortToast(R.string.game_match_failed);
                finish();
            }
        }
    };

    /**
     * The 194 dp avatar size is converted to pixels for the image override; the tip reads
     * "matching" for entry type 1 and "waiting" otherwise.
     */
    public void showMatchingUi() {
        mMatchingRippleLayout.startRippleAnimation();
        int headerSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 194.0F);
        if (entryType == 1) {
            mMatchTipsTv.setText(R.string.game_matching);
        } else {
            mMatchTipsTv.setText(R.string.game_waiting);
        }
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1,
            ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
            .override(headerSize, headerSize)
            .cropCircle()
            .placeholder(R.drawable.icon_round_default_avatar)
            .view(mMatchingHeaderIv).load(headImageUrl)
            .showload();
    }

    public void applyBackground() {
        SlantDrawable slantDrawable = SlantDrawable
            .newBuilder()
            .setStartPercent(72).setEndPercent(30)
            .setBackColor(ContextCompat.getColor(this,
                com.dravenix.base.R.color.white))
            .setFrontColor(ContextCompat.getColor(this,
                R.color.color_fec435)).build();
        mGamePlayingView.setBackground(slantDrawable);
    }

    /**
     * Removing pending messages keeps the match timeout from firing on a destroyed activity; the
     * socket, subscription, player and resource loading are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        messageHandler.removeCallbacksAndMessages(null);
        GameSignal.getInstance().release();
        if (networkSubscription != null && !networkSubscription.isUnsubscribed()) {
            networkSubscription.unsubscribe();
        }
        mGamePlayingView.releasePlayer();
        mGameResoucePrepareView.cancelResourceLoad();

        super.onDestroy();
    }

    /**
     * Both the binding's debouncing listener and the listener set in initViews point here; the one
     * set in initViews replaces the other because it is set later.
     */
    @OnClick(R.id.act_game_playing_matching_back_iv)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_game_playing_matching_back_iv:
                exitPage();
                break;
            default:
                break;
        }
    }

    /**
     * Hides all three containers and then shows the one for the current scene; an unknown scene
     * leaves all three hidden.
     */
    private void updateSceneVisibility() {
        hideAllScenes();
        switch (sceneType) {
            case 0:
                mMatchingRippleLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mGameResoucePrepareView.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mGamePlayingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideAllScenes() {
        mMatchingRippleLayout.setVisibility(View.GONE);
        mGameResoucePrepareView.setVisibility(View.GONE);
        mGamePlayingView.setVisibility(View.GONE);
    }

    /**
     * Asks before leaving a running game; only the positive button goes through exitPage.
     */
    public void showBackDialog() {
        CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(this,
            R.style.LookFaceDialogStyle);
        dialog.setMessageText(getResources().getString(
            R.string.game_playing_back));
        dialog.setPositiveButton(
            getResources().getString(
                R.string.game_playing_exit),
            v -> onBackDialogExit(dialog, v));
        dialog.setNegativeButton(
            getResources().getString(
                R.string.game_network_cancel),
            v -> dismissDialog(dialog, v));
        dialog.show();
    }

    final void onBackDialogExit(CommonTwoButtonDialog dialog, View v) {
        dialog.dismiss();
        exitPage();
    }

    static void dismissDialog(CommonTwoButtonDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Passing an error handler keeps an error from the connectivity observable from being rethrown
     * by RxJava as an unhandled error.
     */
    static void ignoreError(Throwable throwable) {
    }

    /**
     * cmdParam holds the nested JSON payload, which is parsed by type: 7001 room snapshot, 7002
     * answer result, 7003 countdown, 7006 and 7007 rematch replies. Any other type is ignored.
     */
    void handleSocketMessage(int messageType, JSONObject data)
        throws JSONException {
        String cmdParam = data.optString("cmdParam");

        switch (messageType) {
            case 7001:
                onRoomUpdate(new Gson().fromJson(cmdParam, GameRoomBean.class));
                break;
            case 7002:
                GameQuestionAnswerResultBean resultBean = new Gson().fromJson(cmdParam, GameQuestionAnswerResultBean.class);
                mGamePlayingView.showScoreAnimation(resultBean);
                break;
            case 7003:
                GameCountDownSocketBean gameCountDownSocketBean = new Gson().fromJson(cmdParam, GameCountDownSocketBean.class);
                mGamePlayingView.setCountDownView(gameCountDownSocketBean);
                break;
            case 7004:
                GameStartAnswerSocketBean gameStartAnswerSocketBean = new Gson().fromJson(cmdParam, GameStartAnswerSocketBean.class);
                break;
            case 7006:
                GameAgainConfirmSocketBean cancelConfirmSocketBean = new Gson().
                    fromJson(cmdParam, GameAgainConfirmSocketBean.class);
                handleAgainConfirm(cancelConfirmSocketBean, false);
                break;
            case 7007:
                GameAgainConfirmSocketBean gameAgainConfirmSocketBean = new Gson().
                    fromJson(cmdParam, GameAgainConfirmSocketBean.class);
                handleAgainConfirm(gameAgainConfirmSocketBean, true);
                break;
        }
    }

    /**
     * flag true (message 7007) reacts to this user's own reply, false (7006) to the other
     * player's. Only isAgree 0 leaves the page. For example, with myUserId "42", a 7006 reply from
     * user 7 with isAgree 0 shows showMsg and exits, while the same reply from user 42 is ignored.
     */
    private void handleAgainConfirm(GameAgainConfirmSocketBean quitConfirm, boolean flag) {
        if (quitConfirm == null) {
            return;
        }
        long userId = quitConfirm.getUserId();
        long isAgree = quitConfirm.getIsAgree();
        // flag 为 true 时检查自己的回复，否则检查对方的回复
        if (flag) {
            if (userId == Long.parseLong(myUserId)
                && isAgree == 0) {
                ToastUtils.showShortToast(quitConfirm.getShowMsg());
                exitPage();
            }
        } else {
            if (userId != Long.parseLong(myUserId)
                && isAgree == 0) {
                ToastUtils.showShortToast(quitConfirm.getShowMsg());
                exitPage();
            }
        }
    }

    /**
     * Set when the game-over screen returns OK; from then on exitPage calls openGame before
     * finishing.
     */
    private boolean pendingResult = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            pendingResult = true;
            GameSignal.getInstance().registerEvent(signalListener);
            sceneType = 0;
            updateSceneVisibility();
            mMatchTipsTv.setText(R.string.game_waiting);
        }
    }

    /**
     * Scene 0 leaves at once and scenes 2 to 6 ask first; scene 1 and other values ignore the back
     * key.
     */
    @Override
    public void onBackPressed() {
        switch (sceneType) {
            case 0:
                exitPage();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                showBackDialog();
                break;
            default:
                break;
        }
    }
}
