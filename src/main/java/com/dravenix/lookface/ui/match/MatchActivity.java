/*
 * Shows the beauty engine's camera preview and lets the user start or cancel matching in a channel
 * through MatchManager. The button's click starts or cancels a match. A delayed Handler message
 * ends a wait that lasts longer than 180 seconds. MatchManager command callbacks either lead into
 * a room or show the failure dialog. isMatching, timedOut and the pending timeout message are
 * shared state, kept in step by the click handler, the timeout handler, the network callback and
 * the command handler. Listeners are added in initListeners and removed in onDestroy. Preview
 * starts in onResume and stops in onPause.
 */
package com.dravenix.lookface.ui.match;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.base.NetworkChangeListener2;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.net.match.MatchManager;
import com.dravenix.lookface.screenshare.ScreenShareHelper;
import com.dravenix.lookface.utils.StatsHelper;
import com.dravenix.lookface.view.match.MatchFailureDialog;
import com.dravenix.lookface.view.match.beautify.BeautifyLayout;
import com.dravenix.lookface.view.match.beautify.MatchRoomButton;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchActivity extends BaseLookFaceActivity implements NetworkChangeListener2 {
    /**
     * 匹配等待超时的消息及时间
     */
    private final int timeoutMessage = 333;
    /**
     * 180000 ms is 180 seconds; a match still waiting after that long is cancelled by
     * timeoutHandler.
     */
    private final int timeoutMillis = 180000;
    /**
     * 是否正在匹配
     */
    private boolean isMatching;
    /**
     * Replaced in initBundleExtra by the intent's KEY_CHANNELID extra, which is null when that
     * extra is absent.
     */
    private String channelId = "";

    private Handler timeoutHandler;
    @BindView(R.id.main_beautify_layout)
    BeautifyLayout mBeautifyLayout;
    @BindView(R.id.main_beautify_matching_btn)
    MatchRoomButton mMatchBtn;
    @BindView(R.id.main_beautify_parent)
    LinearLayout mRootView;
    @BindView(R.id.act_match_back_iv)
    ImageView mBackIv;

    private AbsSignal.EventListener matchListener;
    private MatchFailureDialog failureDialog;

    /**
     * Set once when the views are built and used for the page dwell time logged in onPause;
     * matchBeginTime is reset at each match start and used for the wait time logged on success.
     */
    private long matchStartTime;
    private long matchBeginTime;
    /**
     * Set after a timeout or a failure command, so the next start is logged as a retry rather than
     * a first start.
     */
    private boolean timedOut;

    private ScreenShareHelper screenShareHelper;

    public MatchActivity() {
        // handleMessage does not check msg.what, so any message it gets is treated as the timeout:
        // it cancels the match, resets the button, shows the failure dialog and logs result 2.
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                isMatching = false;
                MatchManager.getInstance().cancelMatch();
                mMatchBtn.resetState(true);
                failureDialog.show();
                timedOut = true;
                //匹配失败,超时
                StatsHelper.logMatchResult(MatchActivity.this, 2);
            }
        };
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        channelId = getIntent().getStringExtra("KEY_CHANNELID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before any bound field is used; failureDialog must also exist before a timeout
        // or failure command tries to show it.
        ButterKnife.bind(this);
        screenShareHelper = new ScreenShareHelper(this);
        screenShareHelper.init();

        //初始化匹配失败对话框
        failureDialog = new MatchFailureDialog(this, R.style.LookFaceDialogStyle);
        matchStartTime = System.currentTimeMillis();
        mBeautifyLayout.setBgColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void initDatas() {
        setTitleShow(false);
        // A View can have only one parent, so the engine's local preview view is detached from its
        // old parent before being added here.
        if (BeautyManager.getInstance().useNormalEngine().getLocalView() != null) {
            ViewGroup parent = (ViewGroup) BeautyManager.getInstance().useNormalEngine().getLocalView().getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRootView.addView(BeautyManager.getInstance().useNormalEngine().getLocalView());
        }
        //保持屏幕常亮
        mRootView.setKeepScreenOn(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BeautyManager.getInstance().useNormalEngine().startPreview();
        screenShareHelper.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Preview is stopped only if it is running, so pausing twice does not stop it twice.
        if (BeautyManager.getInstance().useNormalEngine().isPreviewing()) {
            BeautyManager.getInstance().useNormalEngine().stopPreview();
        }
        //匹配页面停留时间
        StatsHelper.logMatchPageDuration(this, matchStartTime, System.currentTimeMillis());
        screenShareHelper.pause();
    }

    @Override
    public void onNetworkTransition(int type) {
        // Only types 2 and 4 are handled, and only while matching: the match is cancelled, the
        // pending timeout is removed so it cannot fire later, and a network error toast is shown.
        switch (type) {
            case 2:
            case 4:
                if (isMatching) {
                    mMatchBtn.resetState(true);
                    isMatching = false;
                    MatchManager.getInstance().cancelMatch();
                    timeoutHandler.removeMessages(timeoutMessage);
                    MToastUtils.showShortToast(App.getInstance(), R.string.base_error_network_msg);
                }
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The button passes its new state as a Boolean; true starts a match and false cancels it.
        mMatchBtn.setClickListener(this::setMatching);

        // The reference is kept so the same listener object can be removed in onDestroy.
        matchListener = this::onMatchCommand;
        MatchManager.getInstance().addListener(matchListener);
        NetworkStateMonitor.getInstance().addListener(this);

        mRootView.setOnClickListener(MatchActivity::onRootClick);
        mBackIv.setOnClickListener(this::onBackClick);
    }

    private void setMatching(View view, Boolean matching) {
        if (matching) {
            isMatching = true;
            MatchManager.getInstance().startMatch(channelId);
            timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis);

            StatsHelper.logEventBegin(MatchActivity.this, "match");
            // The first start on this screen is logged as a start; any start after a timeout or
            // failure is logged as a retry.
            if (!timedOut) {
                StatsHelper.logMatchStart(this);
            } else {
                StatsHelper.logMatchRetry(this);
            }

            matchBeginTime = System.currentTimeMillis();
        } else {
            isMatching = false;
            MatchManager.getInstance().cancelMatch();
            // Cancelling also drops the pending timeout, so a later start gets a fresh 180 second
            // window.
            timeoutHandler.removeMessages(timeoutMessage);
        }
    }

    private void onMatchCommand(int type, JSONObject info) throws
            JSONException {
        JSONObject dataJT = info.optJSONObject("cmdParams");
        // Commands that arrive once the activity is finishing are ignored, so they neither touch
        // views nor navigate again.
        if (isFinishing()) {
            return;
        }
        switch (type) {
            // On success the timeout is removed and the preview view is taken out of mRootView
            // before navigating. roomId falls back to an empty string when roomNum is missing.
            case 1000:
                final String roomId = dataJT.optString("roomNum", "");
                // 准备进入房间
                isMatching = false;
                StatsHelper.logMatchWaitDuration(this, matchBeginTime, System.currentTimeMillis());
                //匹配成功
                StatsHelper.logMatchResult(MatchActivity.this, 0);
                StatsHelper.logEventEnd(MatchActivity.this, "match");
                mMatchBtn.reset();
                timeoutHandler.removeMessages(timeoutMessage);
                mRootView.removeAllViews();
                ActivityNavigator.checkLivePermission(this, roomId, channelId);
                finish();
                break;
            // Mirrors the timeout path, but logs result 1 and is triggered by the server instead
            // of the handler.
            case 1001:
                //匹配失败
                StatsHelper.logMatchResult(MatchActivity.this, 1);
                isMatching = false;
                mMatchBtn.resetState(true);
                failureDialog.show();
                timeoutHandler.removeMessages(timeoutMessage);
                timedOut = true;
                break;
        }
    }

    /**
     * A tap anywhere on the root layout is forwarded to the engine's preview click handling.
     */
    static void onRootClick(View view) {
        BeautyManager.getInstance().useNormalEngine().onPreviewClick();
    }

    final void onBackClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        // Only cancels if the button still reports matching; after a success command the button
        // was already reset, so no cancel is sent.
        if (mMatchBtn.isMatching()) {
            //停止匹配
            MatchManager.getInstance().cancelMatch();
            mMatchBtn.reset();
        }
        //取消屏幕常亮
        mRootView.setKeepScreenOn(false);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so it cannot fire after destroy, then releases views,
        // listeners and the screen share helper.
        if (timeoutHandler != null)
            timeoutHandler.removeMessages(timeoutMessage);
        timeoutHandler = null;
        mRootView.removeAllViews();
        MatchManager.getInstance().removeListener(matchListener);
        NetworkStateMonitor.getInstance().removeListener(this);
        screenShareHelper.release();
    }
}
