/*
 * Runs the live quiz screen: it takes the session from the launching intent, or from test extras,
 * embeds a LiveAnswerFragment for playback, and reacts to numbered commands pushed over two signal
 * sockets. QaSignal commands reach handleCommand, which stores each question in liveQuestions by
 * question id, opens the question and result dialogs, shows winners, and asks the presenter for
 * the final result, which returns through showResult. ChatSignal carries the chat room, and
 * ChatMessageManager holds the message list the RecyclerView shows, calling onMessageAdded and
 * onOverflow as it changes. initDatas reads chatHelper, so it needs initListeners to have created
 * it first.
 */
package com.dravenix.liveanswer;

import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.DataSignalListener;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.liveanswer.adapter.LiveAnswerChatAdapter;
import com.dravenix.liveanswer.bean.AnswerEndBean;
import com.dravenix.liveanswer.bean.AnswerEndResultBean;
import com.dravenix.liveanswer.bean.AnswerInfoBean;
import com.dravenix.liveanswer.bean.LiveAnswerHomeBean;
import com.dravenix.liveanswer.bean.LiveQuestionBean;
import com.dravenix.liveanswer.bean.SubmitAnswerBean;
import com.dravenix.liveanswer.dialog.AnswerSuccessAllDialog;
import com.dravenix.liveanswer.dialog.AnswerWrongGoOverDialog;
import com.dravenix.liveanswer.dialog.GrabRedPackageDialog;
import com.dravenix.liveanswer.dialog.MissLiveAnswerDialog;
import com.dravenix.liveanswer.dialog.QaChatInputDialog;
import com.dravenix.liveanswer.dialog.QuestionAnswerDialog;
import com.dravenix.liveanswer.dialog.ResurrectionDialog;
import com.dravenix.liveanswer.event.ChatMessageEvent;
import com.dravenix.liveanswer.event.LiveEvents;
import com.dravenix.liveanswer.poster.PosterResult;
import com.dravenix.liveanswer.poster.PosterShare;
import com.dravenix.liveanswer.signal.ChatSignal;
import com.dravenix.liveanswer.signal.LiveSignal;
import com.dravenix.liveanswer.signal.QaSignal;
import com.dravenix.liveanswer.widget.LiveAnswerWinnersPanel;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseMvpActivity;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播答题
 */
public class LiveAnswerActivity
        extends BaseMvpActivity<LiveAnswerPresenterImpl, LiveAnswerContract.View2>
        implements View.OnTouchListener, LiveAnswerFragment.PlaybackCallback, PosterShare.PosterCallback, QuestionAnswerDialog.AnswerCallback, LiveAnswerContract.View2, ChatMessageManager.ChatMessageListener {

    /**
     * ButterKnife.bind in initViews fills these views, so they are null until then; the binding
     * class sets them back to null in unbind.
     */
    @BindView(R.id.aty_live_answer_container_fl)
    FrameLayout mContainerFl;
    @BindView(R.id.aty_live_answer_back_iv)
    ImageView mBackIv;
    @BindView(R.id.aty_live_answer_online_count_tv)
    TextView mOnlineCountTv;
    @BindView(R.id.aty_live_answer_avatar_iv)
    ImageView mAvatarIv;
    @BindView(R.id.aty_live_answer_share_iv)
    ImageView mShareIv;
    @BindView(R.id.aty_live_answer_revived_iv)
    ImageView mRevivedIv;
    @BindView(R.id.aty_live_answer_revived_count_iv)
    TextView mRevivedCountIv;
    @BindView(R.id.aty_live_answer_chat_rv)
    RecyclerView mChatRv;
    @BindView(R.id.aty_live_answer_chat_tv)
    TextView mChatTv;
    @BindView(R.id.live_qa_winners_panel_fl)
    LiveAnswerWinnersPanel mWinnersPanel;
    @BindView(R.id.aty_live_answer_chat_iv)
    ImageView mChatIv;

    /**
     * Handed in through setPresenter from the factory made in createPresenterFactory; used only to
     * load the final result on command 7004.
     */
    private LiveAnswerPresenterImpl presenter;

    /**
     * Shared QaSignal instance whose commands go to handleCommand; this screen activates it and
     * releases it only in test mode.
     */
    private QaSignal socketManager;
    /**
     * Shared chat socket; reenterChatRoom casts it to LiveSignal, so the instance must be one at
     * runtime.
     */
    private ChatSignal liveQaSocket;
    /**
     * Kept so that onDestroy can unregister the exact listener object registered in initListeners.
     */
    private AbsSignal.EventListener chatSignalListener;
    /**
     * Owns the chat message list and calls back onMessageAdded and onOverflow; its pause state
     * decides whether new messages scroll into view.
     */
    private ChatMessageManager chatHelper;
    private CommonTwoButtonDialog leaveDialog;

    /**
     * Payload of the last 7004 command, used to fill the winners panel.
     */
    private AnswerEndBean answerEndBean;
    private LiveAnswerChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;

    private long liveId;
    /**
     * 聊天室房间号
     */
    private String chatRoomNum;
    /**
     * 请求房间号
     */
    private String liveRoomNum;
    /**
     * Latest count string from command 8001; it is null until the first 8001 arrives, and each
     * 7003 result copies it into its question.
     */
    private String onlineCount;
    /**
     * 最后一题是否允许使用复活卡
     */
    private boolean lastIsAllow;
    /**
     * 共允许使用复活卡张数
     */
    private int allowCards;
    /**
     * 复活卡数量
     */
    private long reviveCount;
    /**
     * 每道题显示时长
     */
    private long showTime;
    /**
     * 用户 code
     */
    private String userCode;
    /**
     * True when the intent carries the "test" extra; it switches on the local QaSignal connection
     * and the 7001 and 2147483646 handling.
     */
    private boolean testMode;

    /**
     * Questions by questionId, filled by 7002 and by 7003 when a question never arrived;
     * onAnswerSubmitted and onAnswerChecked expect the id to be present.
     */
    private LongSparseArray<LiveQuestionBean> liveQuestions = new LongSparseArray<>();
    /**
     * Posts the delayed dialog dismissal and winners-panel hiding; onDestroy removes every pending
     * callback from it.
     */
    private Handler mainHandler = new Handler();
    /**
     * Counts right answers seen by onAnswerChecked and is compared against allowCards there.
     */
    private int reviveUsedCount = 0;

    /**
     * Static, so it keeps its value across instances; set from the intent, by answer submissions
     * and by 7004, passed to each question dialog, and read by onBackPressed to decide whether
     * leaving needs confirmation.
     */
    static boolean canAnswer;
    static boolean exitConfirmed;

    /**
     * The bean goes in under "lahb" and is cast to Parcelable, so it must implement Parcelable.
     * Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is why
     * the flag depends on the context type.
     */
    public static void start(Context context, LiveAnswerHomeBean bean) {
        Intent intent = new Intent(context, LiveAnswerActivity.class);
        intent.putExtra("lahb", (android.os.Parcelable) bean);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Also sets pageName, which trackEvent later sends with every statistic.
     */
    @Override
    protected int getLayoutId() {
        pageName = "liveHQ";
        return R.layout.aty_live_answer;
    }

    /**
     * 加载页面数据
     */
    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        // Read before the branch because the avatar below always comes from the signed-in user,
        // even in test mode.
        UserBaseInfoBean userInfo = UserSession.getInstance().getCurrentUser().userInfo;
        Intent intent = getIntent();
        String playUrl;
        this.testMode = intent.getBooleanExtra("test", false);
        // Test mode takes room numbers from plain extras and fills the rest with fixed values:
        // empty play URL, one revive card, a 10-unit show time.
        if (testMode) {
            liveId = intent.getLongExtra("liveId", 0);
            liveRoomNum = intent.getStringExtra("liveRoomNum");
            chatRoomNum = intent.getStringExtra("chatRoomNum");
            canAnswer = true;
            playUrl = "";
            reviveCount = 1;
            showTime = 10;
            userCode = "abcd3f";
        } else {
            // Without the "lahb" extra this is null and the next line throws, so every normal
            // launch must go through start.
            LiveAnswerHomeBean lahb = intent.getParcelableExtra("lahb");
            this.liveId = lahb.liveQaInfo.liveId;
            this.liveRoomNum = lahb.liveQaInfo.liveRoomNum;
            this.chatRoomNum = lahb.liveQaInfo.chatRoomNum;
            LiveAnswerActivity.canAnswer = lahb.canAnswer;
            this.lastIsAllow = lahb.liveQaInfo.lastIsAllow;
            playUrl = lahb.liveQaInfo.playUrl;
            this.showTime = lahb.liveQaInfo.showTime;
            this.userCode = lahb.userInfo.code;
            this.allowCards = lahb.liveQaInfo.allowCards;
            this.reviveCount = lahb.reviveCount;
        }
        // Shows the starting revive-card count; onAnswerChecked updates it later.
        mRevivedCountIv.setText(getString(R.string.live_qa_revived_count, reviveCount));

        // Base-class extra statistic parameters, tagged with the live id.
        extraParams = new HashMap<>();
        extraParams.put("liveID", String.valueOf(liveId));

        // 60 dp converted to pixels, used as both width and height of the circular avatar.
        int size = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 60.0F);
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size)
                .placeholder(R.drawable.icon_round_default_avatar)
                .cropCircle()
                .view(mAvatarIv)
                .load(userInfo.avatarUrlPic)
                .showload();
        setTitleShow(false);

        // The fragment plays playUrl and reports back through PlaybackCallback, which this
        // activity implements.
        LiveAnswerFragment fragment = LiveAnswerFragment.newInstance(playUrl);
        fragment.setPlaybackCallback(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.aty_live_answer_container_fl, fragment)
                .commit();
        // A user who cannot answer is told straight away; playback still continues.
        if (!canAnswer)
            MissLiveAnswerDialog.show(getSupportFragmentManager());
    }

    /**
     * 处理页面数据
     */
    @Override
    protected void initDatas() {
        // The adapter is built from chatHelper's message list, and onMessageAdded and onOverflow
        // send it position changes for that list.
        chatAdapter = new LiveAnswerChatAdapter(chatHelper.getMessages());
        layoutManager = new LinearLayoutManager(this);
        mChatRv.setLayoutManager(layoutManager);
        mChatRv.setAdapter(chatAdapter);
    }

    /**
     * 设置页面监听器
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        socketManager = QaSignal.getInstance();
        liveQaSocket = ChatSignal.getInstance();

        // The touch handler pauses and resumes chat auto-scroll; see onTouch.
        mChatRv.setOnTouchListener(this);
        chatSignalListener = this::handleCommand;
        AbsSignal.EventListener listener = this::handleSystemCommand;

        // Passes this as the ChatMessageListener, so list changes come back to onMessageAdded and
        // onOverflow.
        this.chatHelper = new ChatMessageManager(this, liveQaSocket);
        // The system listener is registered before activeSocket, so commands sent right after
        // activation already have a handler.
        liveQaSocket.registerEvent(listener);
        liveQaSocket.activeSocket();

        // Only the listener is attached here; the QaSignal socket itself is activated just in test
        // mode below.
        socketManager.registerEvent(chatSignalListener);

        activeTestSocket();
    }

    @Override
    public void onQuestionShown(LiveQuestionBean questionInfo) {
        // Reports a "subject"/"show" statistic with the question id and its order.
        trackSubjectShow(String.valueOf(questionInfo.questionId), String.valueOf(questionInfo.order));
    }

    @Override
    public void onAnswerSubmitted(SubmitAnswerBean bean) {
        // A null result turns answering off for the rest of the session.
        if (bean == null)
            canAnswer = false;
        else {
            // When a revive card was used, the remaining card count is posted through LiveEvents.
            if (bean.useResurrection)
                LiveEvents.postLiveId(bean.resurrectionNum);
            // Expects the question to have been stored by command 7002 under this id, and keeps
            // the submission for onAnswerChecked.
            liveQuestions.get(bean.questionId).submitAnswer = bean;
            canAnswer = bean.canAnswer;

            trackSubjectClick(String.valueOf(bean.questionId), bean.optionSelf, String.valueOf(bean.order));
        }
    }

    @Override
    public void onAnswerChecked(long questionId, boolean isRight) {
        // && binds tighter than ||, so the test below reads (cards left and within allowCards) or
        // last question. Example: reviveCount 1 and allowCards 1 pass on the first right answer
        // (used 1 ≤ 1), but on the second (used 2) they pass only if question.isLastOne and
        // lastIsAllow. Reads question.submitAnswer, so a submission must be stored for it.
        LiveQuestionBean question = liveQuestions.get(questionId);
        if (isRight) {
            boolean lastAnswer = question.isLastOne && lastIsAllow;
            reviveUsedCount++;
            if (reviveCount > 0 && reviveUsedCount <= allowCards || lastAnswer) {
                ResurrectionDialog dialog = ResurrectionDialog.show(getSupportFragmentManager());
                mRevivedCountIv.setText(getString(R.string.live_qa_revived_count, question.submitAnswer.resurrectionNum));
                // The dialog closes itself after 2000 ms; dismissAllowingStateLoss lets this run
                // even after state is saved.
                mainHandler.postDelayed(dialog::dismissAllowingStateLoss, 2000);
                reviveCount = question.submitAnswer.resurrectionNum;
            }
        } else {
            // The wrong-answer dialog needs a user code, so it is skipped when userCode is null or
            // empty.
            if (!TextUtils.isEmpty(userCode))
                AnswerWrongGoOverDialog.showDialog(getSupportFragmentManager(), userCode);
        }
    }

    /**
     * Receives every QaSignal command; each case reads its payload from "cmdParams".
     */
    final void handleCommand(int code, JSONObject jsonObject) throws JSONException {
        switch (code) {
            case 7001:
                // Only test mode opens answering here; in normal mode the flag comes from the
                // intent.
                if (testMode)
                    canAnswer = true;
                break;
            // 新题目
            case 7002:
                JSONObject data = jsonObject.optJSONObject("cmdParams");
                LiveQuestionBean question = MJsonUtils.getGsonInstance().fromJson(data.toString(), LiveQuestionBean.class);
                // Each question's show time comes from the session, not from the payload.
                question.showTime = showTime;

                // A repeat of the same questionId replaces the earlier entry.
                liveQuestions.put(question.questionId, question);
                // The dialog gets canAnswer as it is now, so a user already out sees the question
                // without answering.
                QuestionAnswerDialog.show(question, canAnswer, getSupportFragmentManager())
                        .setCallback(this);
                break;
            // 公布答案
            case 7003:
                data = jsonObject.optJSONObject("cmdParams");
                AnswerInfoBean answerInfo = MJsonUtils.getGsonInstance().fromJson(data.toString(), AnswerInfoBean.class);
                question = liveQuestions.get(answerInfo.questionId);
                // 防止有的题目没有 socket，用到的话，要把 socket 的信息补上去
                if (question == null) {
                    question = new LiveQuestionBean();
                    question.order = answerInfo.order;
                    question.liveId = answerInfo.liveId;
                    question.questionId = answerInfo.questionId;
                    question.questionContent = answerInfo.questionContent;
                    liveQuestions.put(question.questionId, question);
                }
                // The result dialog reads both the answer and the current online count from the
                // question.
                question.answerInfo = answerInfo;
                question.onlineCount = onlineCount;

                QuestionAnswerDialog.showResult(question, getSupportFragmentManager())
                        .setCallback(this);
                break;
            // 答题结束，展示获奖者
            case 7004:
                // Answering closes before the winners show, so back press no longer asks for
                // confirmation.
                canAnswer = false;
                presenter.loadResult(liveId);
                data = jsonObject.optJSONObject("cmdParams");
                answerEndBean = MJsonUtils.getGsonInstance().fromJson(data.toString(), AnswerEndBean.class);
                mWinnersPanel.show();
                mWinnersPanel.setWinnerCount(answerEndBean.winnerCountDesc);
                mWinnersPanel.setWinners(answerEndBean.userList);
                // The winners panel hides after 10 * 1000 = 10,000 ms.
                mainHandler.postDelayed(this::resetWinnersPanel, 10 * 1000);
                break;
            case 7005:
                finish();
                break;
            // 红包
            case 7006:
                data = jsonObject.optJSONObject("cmdParams");
                // This local liveId comes from the payload and hides the field of the same name;
                // optLong gives 0 when the key is absent.
                long liveId = data.optLong("liveId");
                long boxId = data.optLong("boxId");
                GrabRedPackageDialog.show(getSupportFragmentManager(), String.valueOf(boxId), String.valueOf(liveId));
                break;
            // 在线人数
            case 8001:
                onlineCount = jsonObject.optJSONObject("cmdParams").optString("count");
                // The count view stays hidden until the first count arrives.
                if (mOnlineCountTv.getVisibility() != View.VISIBLE)
                    mOnlineCountTv.setVisibility(View.VISIBLE);
                mOnlineCountTv.setText(getString(R.string.live_qa_online_count, onlineCount));
                break;
            case 2147483646:
                // In test mode this joins the QA room through connectTestSocket.
                if (testMode)
                    connectTestSocket();
                break;
        }
    }

    /**
     * Posted from command 7004 and dropped by onDestroy if still pending.
     */
    final void resetWinnersPanel() {
        mWinnersPanel.hide();
    }

    /**
     * Receives ChatSignal commands; only 2147483646 is handled, by rejoining the chat room.
     */
    void handleSystemCommand(int code, JSONObject jsonObject) throws JSONException {
        switch (code) {
            // 重新加入聊天室
            case 2147483646:
                reenterChatRoom();
                break;
        }
    }

    private void connectTestSocket() {
        // On success, answering follows the "canAnswer" field of "data"; optBoolean gives false
        // when the field is missing.
        socketManager.joinRoom(liveRoomNum, new DataSignalListener() {
            @Override
            public void onSignalSuccess(String msg, JSONObject result) {
                super.onSignalSuccess(msg, result);
                ToastUtils.showShortToast("测试连接 socket 成功，可以继续操作了。");
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    canAnswer = data.optBoolean("canAnswer");
                }
            }
        });
    }

    private void activeTestSocket() {
        if (testMode)
            socketManager.activeSocket();
    }

    private void reenterChatRoom() {
        ((LiveSignal) liveQaSocket).joinRoom(chatRoomNum, new SignalListener() {
            @Override
            public void onSignalSuccess(String msg) {

            }

            // 加入聊天室失败，要不断重试
            @Override
            public void onSignalFailure(String msg) {
                reenterChatRoom();
            }
        });
    }

    /**
     * The fragment has paused playback and told the user; the signal sockets reconnect by
     * themselves, so the screen keeps its state.
     */
    @Override
    public void onNetworkDisconnect() {
    }

    /**
     * Poster results need no action on this screen.
     */
    public void onPosterFailed() {

    }

    @Override
    public void onPosterCreated(PosterResult result) {

    }

    private void showLeaveDialog() {
        leaveDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        // The positive button keeps the user here and the negative button leaves.
        leaveDialog.setMessageText(getString(R.string.live_qa_leave_content))
                .setPositiveButton(getString(R.string.live_qa_leave_no), this::onLeaveCancelClick)
                .setNegativeButton(getString(R.string.live_qa_leave_yes), this::onLeaveConfirmClick)
                .show();
    }

    final void onLeaveCancelClick(View v) {
        leaveDialog.dismiss();
    }

    /**
     * Calls finish directly because onBackPressed would show this dialog again while canAnswer is
     * true.
     */
    void onLeaveConfirmClick(View v) {
        leaveDialog.dismiss();
        exitConfirmed = false;
        finish();
    }

    /**
     * ButterKnife's binding calls this through a debouncing listener for all four views.
     */
    @OnClick({R.id.aty_live_answer_back_iv, R.id.aty_live_answer_share_iv,
            R.id.aty_live_answer_chat_tv, R.id.aty_live_answer_chat_iv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_live_answer_back_iv:
                onBackPressed();
                break;
            case R.id.aty_live_answer_share_iv:
                // Returns early when CommonUtils.isFastClick(600) reports a repeat tap, so no
                // share event or second dialog follows.
                if (CommonUtils.isFastClick(600))
                    return;
                trackEvent("shareBtn", null, null, new HashMap<>());
                showShareDialog();
                break;
            case R.id.aty_live_answer_chat_tv:
            case R.id.aty_live_answer_chat_iv:
                // Both chat views open the same input dialog for the chat room.
                QaChatInputDialog.show(chatRoomNum, getSupportFragmentManager());
                break;
        }
    }

    private void showShareDialog() {
        // The user code is passed for sharing; the three callbacks report the chosen platform,
        // show errors and record closing.
        ShareHelper.showShareDialog(this, userCode,
                this::reportSharePlatform,
                this::showShareError,
                this::reportShareClose);
    }

    /**
     * 统计分享到的第三方平台
     */
    void reportSharePlatform(SharePlatform sharePlatform) {
        // Platform types 1 to 4 map to statistic names, e.g. type 2 gives "moments"; any other
        // type reports a null shareTo.
        String from = null;
        switch (sharePlatform.getType()) {
            case 1:
                from = "weixin";
                break;
            case 2:
                from = "moments";
                break;
            case 3:
                from = "weibo";
                break;
            case 4:
                from = "QQ";
                break;
        }
        reportShareTo(from);
    }

    void showShareError(SharePlatform platform, MErrorModel model) {
        ShareHelper.showShareResult(this, platform, model);
    }

    final void reportShareClose() {
        trackEvent("shareClose", null, null, new HashMap<>());
    }

    /**
     * The chat list stops and restarts with the screen's own pause and resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chatHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatHelper.pause();
    }

    protected String getLogTag() {
        return "LiveAnswerActivity";
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected PresenterFactory<LiveAnswerPresenterImpl> createPresenterFactory() {
        return new LiveAnswerPresenterFactory();
    }

    @Override
    protected void setPresenter(LiveAnswerPresenterImpl dxPresenter) {
        this.presenter = dxPresenter;
    }

    /**
     * Pending callbacks are removed so the delayed dismissal and panel hide do not run after
     * destroy. The QaSignal socket is shut down only in test mode, the only case where
     * initListeners activated it; the chat socket and chatHelper are always released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        exitConfirmed = false;
        socketManager.unregisterEvent(chatSignalListener);
        if (testMode) {
            socketManager.deactiveSocket();
            socketManager.release();
        }
        liveQaSocket.release();
        this.chatHelper.destroy();
    }

    @Override
    public void onBackPressed() {
        // While answering is open, leaving needs confirmation through the leave dialog.
        if (canAnswer) {
            showLeaveDialog();
        } else {
            exitConfirmed = false;
            super.onBackPressed();
        }
    }

    @Override
    public void showResult(AnswerEndResultBean answerEndResultBean) {
        // Only a winning result shows the dialog, with the count of right answers; null or losing
        // results show nothing.
        if (answerEndResultBean != null && answerEndResultBean.win) {
            AnswerSuccessAllDialog.show(userCode, String.valueOf(answerEndResultBean.rightQuestionNum), getSupportFragmentManager());
        }
    }

    @Override
    public void showError() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsg(ChatMessageEvent event) {
        // A paused chat is resumed first, so the newly sent message scrolls into view.
        if (chatHelper.isPaused())
            chatHelper.resume();
        chatHelper.addMessage(event.chatMessage);
    }

    @Override
    public void onOverflow() {
        // Overflow drops the oldest message, so position 0 is removed.
        chatAdapter.notifyItemRemoved(0);
    }

    @Override
    public void onMessageAdded() {
        // The newest message is last: with 5 messages it is inserted at position 4 and scrolled to
        // position 4.
        chatAdapter.notifyItemInserted(chatAdapter.getData().size() - 1);
        layoutManager.scrollToPosition(chatAdapter.getData().size() - 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching a non-empty list pauses auto-scroll; on release it resumes only if the last
        // message is visible, so a user reading older messages is not pulled to the bottom.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (chatAdapter.getData().size() > 0)
                    chatHelper.pause();
                break;
            case MotionEvent.ACTION_UP:
                if (layoutManager.findLastVisibleItemPosition() == chatAdapter.getData().size() - 1)
                    chatHelper.resume();
                break;
        }
        // Returns false so the RecyclerView still gets the touch and scrolls.
        return false;
    }

    /**
     * Adds liveID to the given map, changing it, so callers pass a fresh map each time.
     */
    private void trackEvent(String obj, String control, String ex, Map<String, String> params) {
        params.put("liveID", String.valueOf(liveId));
        StatisticPageBean bean = StatisticDataBuild.assemble(
                this.pageFrom, this.pageName,
                obj, null,
                control, ex, params);
        StatisticManager.getInstance().report(bean);
    }

    private void reportShareTo(String p) {
        Map<String, String> params = new HashMap<>();
        params.put("shareTo", p);
        // Sent as a "shareTo" event with the platform name under "shareTo".
        trackEvent("shareTo", null, null, params);
    }

    private void trackSubjectClick(String questionId, String optionSelf, String order) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectID", questionId);
        params.put("answer", optionSelf);
        // Sends the question order as the extra value and the chosen option under "answer".
        trackEvent("subject", "click", order, params);
    }

    private void trackSubjectShow(String questionId, String order) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectID", questionId);
        // Same as trackSubjectClick, but with control "show" and no answer.
        trackEvent("subject", "show", order, params);
    }
}
