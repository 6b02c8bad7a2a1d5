/*
 * Shows the live-quiz home screen and moves a logged-in user into the live answer screen once a
 * live is running. initDatas fetches home data, and bindHomeData stores it in homeBean and fills
 * the views; after a successful load by a logged-in user the QaSignal socket is activated. Socket
 * signals, button clicks and EventBus events all read or change homeBean, then update the views or
 * join the live room, and a successful join may open the answer screen. socketManager is only
 * assigned in initListeners, so that must run before a home load succeeds; onDestroy unbinds the
 * views and tears the socket down.
 */
package com.dravenix.liveanswer;

import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.DataSignalListener;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.liveanswer.api.LiveAnswerHomeApi;
import com.dravenix.liveanswer.bean.LiveAnswerHomeBean;
import com.dravenix.liveanswer.bean.LiveAnswerInitInfoBean;
import com.dravenix.liveanswer.dialog.InputInviteCodeDialog;
import com.dravenix.liveanswer.dialog.OrderSuccessDialog;
import com.dravenix.liveanswer.dialog.RevivedCardRuleDialog;
import com.dravenix.liveanswer.event.LiveIdEvent;
import com.dravenix.liveanswer.poster.AvatarCache;
import com.dravenix.liveanswer.poster.PosterShare;
import com.dravenix.liveanswer.signal.QaSignal;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.InputInviteCodeSuccessEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播答题首页
 */
public class LiveAnswerHomeActivity extends BaseLookFaceActivity implements View.OnClickListener {

    /**
     * Views injected by ButterKnife.bind in initViews; they are null before that call and must not
     * be touched after onDestroy unbinds them.
     */
    @BindView(R.id.act_live_answer_home_root_rl)
    public ViewGroup mRootLayout;
    @BindView(R.id.act_live_answer_home_bonus_ll)
    public ViewGroup mBonusLayout;
    @BindView(R.id.act_live_answer_home_bonus_title_tv)
    public TextView mBonusTitleTv;
    @BindView(R.id.act_live_answer_home_bonus_content_tv)
    public TextView mBonusContentTv;
    @BindView(R.id.act_live_answer_home_bonus_divide_view)
    public View mBonusDivideView;
    @BindView(R.id.act_live_answer_home_bonus_bottom_tv)
    public TextView mBonusBottomTv;
    @BindView(R.id.act_live_answer_home_my_heart_count_tv)
    public TextView mMyHeartCountTv;
    @BindView(R.id.act_live_answer_home_my_prize_count_tv)
    public TextView mMyPrizeCountTv;
    @BindView(R.id.act_live_answer_home_user_avatar_iv)
    public ImageView mUserAvatarIv;
    @BindView(R.id.act_live_answer_home_user_name_tv)
    public TextView mUserNameTv;
    @BindView(R.id.act_live_answer_home_my_code_tv)
    public TextView mMyCodeTv;
    @BindView(R.id.act_live_answer_home_date_tv)
    public TextView mDateTv;
    @BindView(R.id.act_live_answer_home_go_btn_tv)
    public TextView mGoBtnTv;
    @BindView(R.id.act_live_answer_home_state_hint_tv)
    public TextView mStateHintTv;
    @BindView(R.id.act_live_answer_home_my_heart_title_tv)
    public TextView mMyHeartTitleTv;
    @BindView(R.id.act_live_answer_home_my_prize_title_tv)
    public TextView mMyPrizeTitleTv;
    @BindView(R.id.act_live_answer_home_btn_input_code_tv)
    public TextView mInputCodeBtnTv;

    /**
     * Handle returned by ButterKnife.bind, released in onDestroy.
     */
    private Unbinder unbinder;
    private LiveAnswerHomeApi liveAnswerApi;
    /**
     * Last home data that was bound; null until the first successful load, which is why most
     * handlers check it before use.
     */
    private LiveAnswerHomeBean homeBean;
    /**
     * Live id read from the intent extra, 0 when the extra is absent, and passed to every home
     * load.
     */
    private long liveId;
    /**
     * Shared QaSignal instance assigned in initListeners; it carries both room joins and the
     * signals handled in handleSocketEvent.
     */
    private QaSignal socketManager;
    private AbsSignal.EventListener socketListener;
    /**
     * Set after any successful joinRoom; onDestroy leaves the room only when this is true.
     */
    private boolean canAnswerLoaded;
    /**
     * Extra fields sent with each click report; refilled with liveID whenever data with live info
     * is bound, so reports sent before that carry no liveID.
     */
    private Map<String, String> statisticParams = new HashMap<>();
    /**
     * Starts true so that a join completing before the first onResume can still open the answer
     * screen; onPause and onResume keep it current.
     */
    private boolean resumed = true;

    /**
     * NEW_TASK is added for non-Activity contexts, because starting an activity from such a
     * context requires a new task. The extra key must match the one read in initBundleExtra.
     */
    public static void start(Context activity, long liveId){
        Intent intent = new Intent(activity, LiveAnswerHomeActivity.class);
        if(!(activity instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intenet_in_live_id",liveId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Sets pageGroup as a side effect; trackClick sends it with every report.
        pageGroup = "liveHQHome";
        return R.layout.act_live_answer_home;
    }

    @Override
    protected boolean isStartEventBus() {
        // The @Subscribe handlers below rely on this returning true.
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        // Must run before any bound view field is used.
        unbinder = ButterKnife.bind(this);

        liveAnswerApi = new LiveAnswerHomeApi();
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // Defaults to 0 when the extra is missing.
                liveId = b.getLong("intenet_in_live_id", 0);
            }
        }
    }

    @Override
    protected void initDatas() {
        // When offline, the error view is shown and no request is made, so old homeBean and views
        // stay as they were.
        if (!CommonUtils.isNetworkAvailable()) {   //没有网络
            showError(this);
            return;
        }
        // Every load, including reloads, clears the avatar cache before the request.
        AvatarCache.clearCache();
        showLoading();
        // The result is cast to LiveAnswerHomeBean in onSuccess; any other type would fail the
        // cast.
        liveAnswerApi.loadHome(liveId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                onHomeLoaded((LiveAnswerHomeBean) result, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                // On failure: server message toast, loading hidden, error view shown.
                ToastUtils.showShortToast(errorMsg);
                hideLoading();
                showError(LiveAnswerHomeActivity.this);
            }
        });
    }

    /**
     * Hides loading first so the indicator never stays up, even when the activity is finishing. A
     * null bean counts as a failure and shows the server message. After binding, the socket is
     * activated only for logged-in users, so a logged-out user receives no live signals until a
     * login event triggers a reload.
     */
    private void onHomeLoaded(LiveAnswerHomeBean bean, String s) {
        hideLoading();
        if (isFinishing()) {
            return;
        }
        if (bean == null) {
            ToastUtils.showShortToast(s);
            showError(this);
        } else {
            bindHomeData(bean);
            if (UserSession.isLoggedIn()) {
                socketManager.activeSocket();
            }
        }
    }

    /**
     * With live info it draws the background, the bonus block and the status; without it, those
     * are hidden and the waiting text shows. The user section is updated separately. Views are
     * only written when their data is present, so a field missing in new data keeps its earlier
     * text.
     */
    private void bindHomeData(LiveAnswerHomeBean bean) {

        if (bean != null) {
            homeBean = bean;

            // 处理活动背景
            if (homeBean.hasLiveQaInfo()) {
                statisticParams.clear();
                statisticParams.put("liveID", String.valueOf(homeBean.liveQaInfo.liveId));
                // 全屏广告图
                if (!TextUtils.isEmpty(homeBean.liveQaInfo.image)) {
                    // Background size is capped at width 750 while keeping the screen ratio; e.g.
                    // 1080x1920 gives 750 and 1920*750/1080 = 1333 after integer division.
                    // Multiplying before dividing keeps that precision.
                    int screenWidth = MScreenUtils.getScreenWidth(getApplicationContext());
                    int screenHight = MScreenUtils.getScreenHight(getApplicationContext());
                    int innerWidth = screenWidth;
                    int innerHeight = screenHight;
                    if (screenWidth > 750) {
                        innerWidth = 750;
                        innerHeight = screenHight * innerWidth / screenWidth;
                    }

                    // 只铺背景
                    ImageHelper.with(this, ImageProxyUrl.SizeType.CUSTOM_SIZE,
                            ImageProxyUrl.ClipType.FIX_WIDTH_TRIM_HEIGHT).override(innerWidth, innerHeight).view(mRootLayout).
                            load(bean.liveQaInfo.image).showload();
                }

                // 奖励任务
                mBonusLayout.setVisibility(View.VISIBLE);
                mBonusDivideView.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, so anti-aliasing has to be switched back on
                // after the strike-through flag is set.
                if (!TextUtils.isEmpty(homeBean.liveQaInfo.prizesFormat)) {
                    mBonusTitleTv.setText(R.string.bonus);
                    mBonusContentTv.setText(homeBean.liveQaInfo.prizesFormat);
                    mBonusContentTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                    mBonusContentTv.getPaint().setAntiAlias(true);//抗锯齿
                }
                if (!TextUtils.isEmpty(homeBean.liveQaInfo.oneWord)) {
                    mBonusBottomTv.setVisibility(View.VISIBLE);
                    mBonusBottomTv.setText(homeBean.liveQaInfo.oneWord);
                } else {
                    mBonusBottomTv.setVisibility(View.GONE);
                }

                // 顶部中间状态呈现
                mGoBtnTv.setVisibility(View.VISIBLE);
                mDateTv.setVisibility(View.VISIBLE);
                // Only the in-progress and not-started statuses change the button and hint text;
                // any other status leaves them as they were.
                if (homeBean.liveQaInfo.liveStatus == LiveAnswerInitInfoBean.LIVE_STATUS_ING) {
                    // 直播中
                    mGoBtnTv.setText(R.string.btn_goto_live_answer);
                    mDateTv.setText(R.string.today);
                    mStateHintTv.setText(R.string.live_answer_state_ing);

                } else if (homeBean.liveQaInfo.liveStatus == LiveAnswerInitInfoBean.LIVE_STATUS_NOT_START) {
                    // 直播未开始

                    if (isOrdered()) {
                        // Booked means logged in and a stored booked live id equal to this live's
                        // id. Otherwise the stored id is deleted, so only one booking is ever
                        // kept.
                        mGoBtnTv.setText(R.string.btn_ordered_live_answer);
                    } else {
                        // 清理掉历史的订阅记录
                        App.getInstance().sharedPrefs.delete("sp_key_order_live_id");

                        mGoBtnTv.setText(R.string.btn_order_live_answer);
                    }

                    // Start time is shown as HH:mm in the device time zone. The date line says
                    // "today" when it falls on the current day, or uses the MM-dd pattern
                    // otherwise.
                    DateFormat formatter = new SimpleDateFormat("HH:mm");
                    GregorianCalendar cld = new GregorianCalendar();
                    cld.setTimeInMillis(homeBean.liveQaInfo.startTime);
                    String time = formatter.format(cld.getTime());
                    mStateHintTv.setText(time);

                    if(CommonUtils.isSameDay(new Date(homeBean.liveQaInfo.startTime))){
                        mDateTv.setText(R.string.today);
                    }else{
                        formatter = new SimpleDateFormat("MM-dd");
                        String date = formatter.format(cld.getTime());
                        mDateTv.setText(date);
                    }

                }

            }else{
                // 下场届时等待
                mBonusLayout.setVisibility(View.GONE);
                // Without live info, only the waiting text is left in the status area.
                mBonusDivideView.setVisibility(View.GONE);

                mGoBtnTv.setVisibility(View.GONE);
                mDateTv.setVisibility(View.GONE);
                mStateHintTv.setText(R.string.live_answer_wait_next);
            }

            if (homeBean.hasUserInfo()) {
                // reviveCount mirrors userInfo.cards here; the event handlers below change both
                // later.
                homeBean.reviveCount = homeBean.userInfo.cards;
                mMyHeartCountTv.setText(String.valueOf(homeBean.reviveCount));
            }

            // Avatar and nickname come from UserSession, not the home data, and are only set when
            // non-empty, so they are never cleared here.
            if (!TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl())) {
                // Loaded as a 60dp square, circle-cropped, with a default avatar placeholder.
                ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(MScreenUtils.dp2px(this, 60.0F), MScreenUtils.dp2px(this, 60.0F))
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(mUserAvatarIv)
                        .load(UserSession.getInstance().getAvatarUrl()).showload();
            }

            if (!TextUtils.isEmpty(UserSession.getInstance().getNickname())) {
                mUserNameTv.setText(UserSession.getInstance().getNickname());
            }

            // Prize total, own code and the invite-code button are only updated when logged in
            // with user info present.
            if (homeBean.hasUserInfo() && UserSession.isLoggedIn()) {
                mMyPrizeCountTv.setText(homeBean.userInfo.prizesFormat);

                if (!TextUtils.isEmpty(homeBean.userInfo.code)) {
                    mMyCodeTv.setVisibility(View.VISIBLE);
                    mMyCodeTv.setText(getString(R.string.my_code, homeBean.userInfo.code));
                } else {
                    // INVISIBLE keeps the code line's layout space, while the invite button below
                    // uses GONE and gives its space up.
                    mMyCodeTv.setVisibility(View.INVISIBLE);
                }

                if (homeBean.userInfo.codeWindow) {
                    mInputCodeBtnTv.setVisibility(View.VISIBLE);
                } else {
                    mInputCodeBtnTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs homeBean.liveQaInfo to be non-null. A missing preference reads as -1. Example: stored
     * 42, current live 42, logged in, gives true; logged out always gives false.
     */
    private boolean isOrdered() {
        long orderLiveId = App.getInstance().sharedPrefs.getLongValue("sp_key_order_live_id", -1);
        return UserSession.isLoggedIn() && orderLiveId == homeBean.liveQaInfo.liveId;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The lambda forwards every signal to handleSocketEvent; the same listener object must be
        // unregistered in onDestroy.
        socketManager = QaSignal.getInstance();
        socketListener = (signal, data) -> handleSocketEvent(signal, data);
        socketManager.registerEvent(socketListener);
    }

    /**
     * Dispatches socket signals by code; codes not listed are ignored.
     */
    void handleSocketEvent(int signal, JSONObject data) throws JSONException {
        switch (signal) {
            case 7001:
                // 直播开始
                onLiveStarted();
                break;

            // Drops the socket and reloads the home data; a successful reload by a logged-in user
            // activates the socket again.
            case 7005:
                reconnectSocket();
                break;

            // Signal 2147483646 runs the room join again to refresh whether the user may answer.
            case 2147483646:
                // 重新请求答题资格
                loadLiveStatus();
                break;

            default:
                break;
        }
    }

    /**
     * Marks the live as running in memory and on screen without reloading, then joins the room. It
     * is ignored until data with live info has been bound.
     */
    private void onLiveStarted() {
        if (homeBean == null || homeBean.liveQaInfo == null) {
            return;
        }
        homeBean.liveQaInfo.liveStatus = LiveAnswerInitInfoBean.LIVE_STATUS_ING;
        mGoBtnTv.setText(R.string.btn_goto_live_answer);
        mDateTv.setText(R.string.today);
        mStateHintTv.setText(R.string.live_answer_state_ing);

        loadLiveStatus();
    }

    /**
     * Joins the live room. On success it stores canAnswer and opens the answer screen, but only
     * while the live is marked running. On failure it calls itself again, re-checking the
     * finishing state, homeBean and the network each time.
     */
    private void loadLiveStatus() {
        if (isFinishing() || homeBean == null || homeBean.liveQaInfo == null) {
            return;
        }

        // 校验自己是否有资格进入答题
        if (!CommonUtils.isNetworkAvailable()) {   //没有网络
            ToastUtils.showShortToast("网络错误");
            return;
        }

        // 先加入房间
        socketManager.joinRoom(homeBean.liveQaInfo.liveRoomNum, new DataSignalListener() {
            @Override
            public void onSignalSuccess(String event, JSONObject data) {
                if (isFinishing()) {
                    return;
                }

                // The answer flag sits under "data"; optBoolean gives false when the key is
                // absent. canAnswerLoaded is set even when "data" is missing, so onDestroy will
                // still leave the room.
                JSONObject resultJson = data.optJSONObject("data");
                canAnswerLoaded = true;
                if (resultJson != null) {
                    // 是否允许答题
                    homeBean.canAnswer = resultJson.optBoolean("canAnswer");

                    if (homeBean.liveQaInfo.liveStatus == LiveAnswerInitInfoBean.LIVE_STATUS_ING) {
                        // 在直播中，才进入答题页
                        enterLiveAnswer();
                    }
                }
            }

            @Override
            public void onSignalFailure(String event) {
                if (isFinishing()) {
                    return;
                }

                // 如果是错误回应，尝试重新加入房间
                loadLiveStatus();
            }
        });

    }

    /**
     * 进入答题页
     */
    private void enterLiveAnswer() {
        // 使用静态字段，传递是否允许答题
        LiveAnswerActivity.canAnswer = homeBean.canAnswer;
        // canAnswer is written to the static field even when no launch happens. Launch needs this
        // screen resumed and LiveAnswerActivity.exitConfirmed false. Setting the flag before
        // navigating keeps a second join, such as a start signal followed by a button press, from
        // opening a second answer screen.
        if (resumed && !LiveAnswerActivity.exitConfirmed) {
            // 上锁，防止被二次启动
            LiveAnswerActivity.exitConfirmed = true;

            // 进入答题页面
            ActivityNavigator.openLiveAnswer(this, homeBean);
        }
    }

    /**
     * 断开连接并重新请求首页数据
     */
    private void reconnectSocket() {
        // The socket is dropped first. If initDatas then finds no network, it returns early and
        // the socket stays off.
        socketManager.deactiveSocket();

        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets enterLiveAnswer launch again.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Blocks enterLiveAnswer while another screen is in front.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Teardown order: unbind views, cancel any outstanding home request, leave the room only
        // if a join succeeded, then deactivate, release and unregister the socket listener.
        super.onDestroy();

        // 解除绑定
        unbinder.unbind();

        liveAnswerApi.cancelRequest();

        if (canAnswerLoaded && homeBean != null && homeBean.liveQaInfo != null) {
            socketManager.leaveRoom(homeBean.liveQaInfo.liveRoomNum);
        }
        socketManager.deactiveSocket();
        socketManager.release();
        socketManager.unregisterEvent(socketListener);
    }

    @OnClick()
    @Override
    public void onClick(View v) {
        // The four share buttons map to share types 1 to 4, tracked as weixin, moments, QQ and
        // weibo. showError receives this activity, so any click whose view id is not listed, for
        // example one from the error view, falls to default and reloads the data.
        switch (v.getId()) {
            case R.id.layout_share_wechat_ll:
                trackClick("shareTo", "weixin");
                shareTo(1);
                break;
            case R.id.layout_share_circle_ll:
                trackClick("shareTo", "moments");
                shareTo(2);
                break;
            case R.id.layout_share_qq_ll:
                trackClick("shareTo", "QQ");
                shareTo(3);
                break;
            case R.id.layout_share_webo_ll:
                trackClick("shareTo", "weibo");
                shareTo(4);
                break;

            case R.id.act_live_answer_home_logo_iv:
                // 打开相关活动页面
                openAdLink();
                break;
            case R.id.act_live_answer_home_rule_tv:
                // 打开答题规则
                openRulePage();
                break;
            case R.id.act_live_answer_home_go_btn_tv:
                // 进入答题界面，订阅
                onGoButtonClick();
                break;
            case R.id.act_live_answer_home_user_avatar_iv:
            case R.id.act_live_answer_home_user_name_tv:
                // When already logged in, tapping the avatar or name does nothing.
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(this);
                }
                break;
            case R.id.act_live_answer_home_my_prize_ll:
                // 打开我的奖品界面
                openMyPrize();
                break;
            case R.id.act_live_answer_home_my_heart_ll:
                // 打开复活卡使用说明
                openReliveCardRule();
                break;

            case R.id.act_live_answer_home_btn_input_code_tv:
                openInviteCodeDialog();
                break;
            case R.id.act_live_answer_home_btn_prize_ranking_tv:
                openPrizeRanking();
                break;
            case R.id.act_live_answer_home_back_btn_iv:
                // 关闭页面
                finish();
                break;
            default:
                initDatas();
        }
    }

    /**
     * Hides the invite-code button and stops it from coming back through codeWindow. It then adds
     * one revive card, e.g. cards 2 becomes 3, and shows the new count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputInviteCodeSuccessEvent(InputInviteCodeSuccessEvent e) {
        // 输入成功后，刷新复活卡数量
        mInputCodeBtnTv.setVisibility(View.GONE);
        homeBean.userInfo.codeWindow = false;

        if (homeBean.hasUserInfo()) {
            homeBean.userInfo.cards = homeBean.userInfo.cards + 1;
            homeBean.reviveCount = homeBean.userInfo.cards;
            mMyHeartCountTv.setText(String.valueOf(homeBean.reviveCount));
        }
    }

    /**
     * 登录成功后重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent e) {
        // Reloads so the user section and the socket reflect the new login.
        initDatas();
    }

    /**
     * Needs a login, loaded user info and a non-empty own code; in any other logged-in case it
     * does nothing.
     */
    private void shareTo(int shareType) {
        // 分享邀请
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(this);
        } else if (homeBean != null) {
            if (homeBean.hasUserInfo()) {
                if (!TextUtils.isEmpty(homeBean.userInfo.code)) {
                    PosterShare.shareInvite(LiveAnswerHomeActivity.this, homeBean.userInfo.code, shareType);
                }
            }
        }
    }

    /**
     * Opens the live's ad link only when home data with a non-empty adLink is present.
     */
    private void openAdLink() {
        if (homeBean != null && homeBean.hasLiveQaInfo() && !TextUtils.isEmpty(homeBean.liveQaInfo.adLink)) {
            SchemeHandler.openUrl(this, homeBean.liveQaInfo.adLink);
        }
    }

    private void openRulePage() {
        // The click is tracked whether or not the page opens.
        trackClick("ruleBtn", "click");
        ActivityNavigator.openWebview(this, ApiUrls.route("https://party.example/guessMovieRule"), null);
    }

    /**
     * For a running live it joins the room, which may open the answer screen. For any other
     * status, if not yet booked, it shows the booking dialog, stores this live id as the single
     * booking and switches the button text. An existing booking makes the click do nothing.
     */
    private void onGoButtonClick() {
        if (!UserSession.isLoggedIn()) {
            // 不管是预约还是进入答题，都需要登录
            ActivityNavigator.openLogin(this);
            return;
        }
        if (homeBean == null || !homeBean.hasLiveQaInfo()) {
            return;
        }

        if (homeBean.liveQaInfo.liveStatus == LiveAnswerInitInfoBean.LIVE_STATUS_ING) {
            trackClick("enterBtn", "click");
            // 直接进入答题
            loadLiveStatus();
        } else if (!isOrdered()) {
            trackClick("bookingBtn", "click");
            // 订阅成功
            OrderSuccessDialog.show(getSupportFragmentManager());
            // 保存订阅记录,每个用户订阅的直播一次只能有一场
            App.getInstance().sharedPrefs.putLong("sp_key_order_live_id", homeBean.liveQaInfo.liveId);

            mGoBtnTv.setText(R.string.btn_ordered_live_answer);
        }
    }

    private void openInviteCodeDialog() {
        // Tracked before the login check, so clicks by logged-out users are counted too. The
        // dialog only opens while codeWindow is true.
        trackClick("invitationCodeBtn","click");
        if (UserSession.isLoggedIn()) {
            if (homeBean != null && homeBean.hasUserInfo() && homeBean.userInfo.codeWindow) {
                InputInviteCodeDialog.newInstance(getSupportFragmentManager(), homeBean.userInfo.code);
            }
        } else {
            // 需要先登录
            ActivityNavigator.openLogin(this);
        }

    }

    private void openMyPrize() {
        // Opens the prize page with the user's own code, only once user info is loaded.
        trackClick("myAwardBtn", "click");
        if (UserSession.isLoggedIn()) {
            if (homeBean != null && homeBean.hasUserInfo()) {
                ActivityNavigator.openMyPrize(this, homeBean.userInfo.code);
            }
        } else {
            // 需要先登录
            ActivityNavigator.openLogin(this);
        }

    }

    private void openReliveCardRule() {
        // The rule dialog also gets the user's code and needs loaded user info.
        trackClick("myReliveCardBtn", "click");
        if (UserSession.isLoggedIn()) {
            if (homeBean != null && homeBean.hasUserInfo()) {
                RevivedCardRuleDialog.showDialog(getSupportFragmentManager(), homeBean.userInfo.code);
            }
        } else {
            // 需要先登录
            ActivityNavigator.openLogin(this);
        }
    }

    private void openPrizeRanking() {
        // Logged-in users go to the ranking list, logged-out users to login.
        trackClick("toplistBtn", "click");
        if (UserSession.isLoggedIn()) {

            ActivityNavigator.openRankList(this);
        } else {
            // 需要先登录
            ActivityNavigator.openLogin(this);
        }
    }

    private void trackClick(String btnType, String behavior) {
        // pageName comes from the base activity; statisticParams adds liveID once live info has
        // been bound.
        StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, pageGroup, btnType, null, behavior, null, statisticParams);
        StatisticManager.getInstance().report(pageBean);
    }

    /**
     * 复活卡数量变化的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevivedCount(LiveIdEvent e) {
        // The event's liveId value is taken as the new revive count and replaces the old count
        // rather than adding to it. userInfo.cards is not updated here.
        homeBean.reviveCount = e.liveId;
        mMyHeartCountTv.setText(String.valueOf(e.liveId));
    }
}
