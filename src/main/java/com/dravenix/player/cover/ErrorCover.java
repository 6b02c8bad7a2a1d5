/*
 * Shows a full-cover prompt for playback errors, a missing network and mobile (non-Wi-Fi) data,
 * and replays after a user tap or a network change. Each show*State method records the state,
 * stops playback, cancels the pending no-network task and fills in the tip and action texts;
 * handleRetry then acts on that state. Error events post checkNetworkTask after 500 ms and
 * disconnects post noNetworkTask after 200 ms, both on mHandler. onTimerUpdate keeps lastPosition
 * as the replay point, and every visibility change goes out as cover event 10001 or 10002.
 */
package com.dravenix.player.cover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.player.PlayerUtils;
import com.dravenix.lookface.util.ToastUtils;

public class ErrorCover extends com.kk.taurus.playerbase.cover.base.BaseCover {

    // current state: wifiPromptState, noNetworkState or errorState; -1 once the cover is hidden
    private int state;
    /**
     * Only read in onNetworkTypeChanged(int): a network change resumes playback there only after data has arrived.
     */
    private boolean hasVideoData;
    /**
     * Last valid playback position from onTimerUpdate(int, int, int); used as the resume point for requestReplay. Stays
     * 0 until a valid update arrives.
     */
    private int lastPosition;
    private TextView errorTipView;
    private TextView errorHandleView;
    /**
     * Set by a disconnect or by a change to a non-Wi-Fi network; notifyWifiConnected shows the
     * Wi-Fi toast only if it was set before mIsWifi becomes true.
     */
    private boolean wifiTipShown;
    /**
     * Set by tapping the action on the Wi-Fi prompt and cleared each time that prompt is shown;
     * while it is set, event 80000 skips the prompt.
     */
    private boolean userConfirmedPlay;
    /**
     * These must stay final with constant initializers so they can serve as case labels in
     * handleRetry.
     */
    private final int wifiPromptState = 0x01;
    private final int noNetworkState = 0x02;
    private final int errorState = 0x03;

    /**
     * Created once in the constructor so the same instances can later be passed to removeCallbacks
     * on mHandler.
     */
    private Runnable checkNetworkTask;
    private Runnable noNetworkTask;

    public ErrorCover(Context context) {
        super(context);
        checkNetworkTask = CheckNetworkTask.create(this);
        noNetworkTask = NoNetworkTask.create(this);
    }

    @Override
    protected void onCoverViewInit() {
        errorTipView = findViewById(R.id.layout_error_cover_error_tip_tv);
        errorHandleView = findViewById(R.id.layout_error_cover_error_handle_tv);
        errorHandleView.setOnClickListener(RetryClickListener.create(this));
        // A no-op listener makes getView() clickable, so taps on the cover are consumed instead of
        // reaching views behind it.
        getView().setOnClickListener(EmptyClickListener.getInstance());
    }

    void onRetryClick(View view) {
        handleRetry();
    }

    static void onEmptyClick(View view) {
        // do nothing
    }

    private void setCoverVisible(boolean visible) {
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCoverVisibilityChanged(int visibility) {
        super.onCoverVisibilityChanged(visibility);
        notifyCoverEvent(visibility == View.VISIBLE ? 10001 : 10002, null);
        // Only GONE resets the state; setCoverVisible never uses INVISIBLE. With state -1,
        // handleRetry matches no case and does nothing.
        if (visibility == View.GONE) {
            state = -1; // 隐藏的时候需要复位
        }
    }

    private void setErrorTipVisible(boolean visible) {
        errorTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setHandleVisible(boolean visible) {
        errorHandleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setErrorTipText(String text) {
        errorTipView.setText(text);
    }

    private void setTranslucentBackground() {
        getView().setBackgroundColor(Color.parseColor("#44000000"));
    }

    private void setOpaqueBackground() {
        getView().setBackgroundColor(Color.BLACK);
    }

    private void setHandleText(String text) {
        errorHandleView.setText(text);
    }

    private void showErrorState() {
        state = errorState;
        requestStop();
        // Cancelling the pending noNetworkTask keeps it from replacing this prompt 200 ms later.
        cancelNoNetworkCheck();
        setOpaqueBackground();
        setCoverVisible(true);
        setErrorTipVisible(true);
        setHandleVisible(true);
        setErrorTipText(getString(R.string.video_string_play_error));
        setHandleText(getString(R.string.video_string_other_error_handle));
        notifyCoverEvent(20013, null);
    }

    private void showWifiState() {
        state = wifiPromptState;
        // Cleared so each newly shown Wi-Fi prompt needs its own confirmation.
        userConfirmedPlay = false;
        requestStop();
        cancelNoNetworkCheck();
        setTranslucentBackground();
        setCoverVisible(true);
        setErrorTipVisible(true);
        setHandleVisible(true);
        setErrorTipText(getString(R.string.video_string_network_no_wifi_tips));
        setHandleText(getString(R.string.video_string_go_on_play));
    }

    private void resumeOrStart() {
        if (isInPlaybackState()) {
            requestResume();
        } else {
            requestStart();
        }
    }

    private void showNoNetworkState() {
        state = noNetworkState;
        requestStop();
        cancelNoNetworkCheck();
        setOpaqueBackground();
        setCoverVisible(true);
        setErrorTipVisible(true);
        setHandleVisible(true);
        setErrorTipText(getString(R.string.video_string_no_network_connected));
        setHandleText(getString(R.string.video_string_retry));
        notifyCoverEvent(20014, null);
    }

    private void showNoNetworkToast() {
        ToastUtils.showShortToast(getString(R.string.video_string_no_network_connected));
    }

    /**
     * Action tap by state: error sends cover event 20011; Wi-Fi marks the confirmation and replays
     * from lastPosition; no network replays only when connected and shows a toast otherwise.
     */
    private void handleRetry() {
        switch (state) {
            case errorState:
                notifyCoverEvent(20011, null);
                break;
            case wifiPromptState:
                userConfirmedPlay = true;
                // This calls the requestReplay override below, so the cover hides only when this
                // activity is on top.
                requestReplay(lastPosition);
                break;
            case noNetworkState:
                if (com.kk.taurus.playerbase.utils.PUtils.isNetConnected(mContext)) {
                    requestReplay(lastPosition);
                } else {
                    showNoNetworkToast();
                }
                break;
        }
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
        super.onNotifyPlayEvent(eventCode, bundle);
        switch (eventCode) {
            case -9042010:
                refreshNetworkState();
                break;
            case -9041026:
                hasVideoData = true;
                break;
            case -9041013:
                com.kk.taurus.playerbase.setting.VideoData dataSource = (com.kk.taurus.playerbase.setting.VideoData) bundle.getSerializable("video_data");
                // With no "video_data" entry the value is null, so hasVideoData becomes false.
                hasVideoData = dataSource != null;
                break;
            case 80000:
                // Offline wins, then c(mContext) hides the cover; otherwise the prompt appears only if
                // the user has not already confirmed.
                if (!com.kk.taurus.playerbase.utils.PUtils.isNetConnected(mContext)) {
                    showNoNetworkState();
                } else if (com.kk.taurus.playerbase.utils.PUtils.isWifi(mContext)) {
                    setCoverVisible(false);
                } else if (!userConfirmedPlay) {
                    showWifiState();
                }
                break;
        }
    }

    private void refreshNetworkState() {
        // The order matters: no network beats a player status of -1, which beats the Wi-Fi check.
        // Only a connected Wi-Fi network with no error hides the cover.
        if (!com.kk.taurus.playerbase.utils.PUtils.isNetConnected(mContext)) {
            showNoNetworkState();
        } else if (getPlayerStatus() == -1) {
            showErrorState();
        } else if (com.kk.taurus.playerbase.utils.PUtils.isWifi(mContext)) {
            setCoverVisible(false);
        } else {
            showWifiState();
        }
    }

    @Override
    public void onNotifyErrorEvent(int eventCode, Bundle bundle) {
        super.onNotifyErrorEvent(eventCode, bundle);
        // Removing the task first collapses a burst of error events into one check, 500 ms after
        // the last event.
        mHandler.removeCallbacks(checkNetworkTask);
        mHandler.postDelayed(checkNetworkTask, 500);
    }

    /**
     * Always shows a prompt: the error prompt when b(mContext) holds, otherwise the no-network prompt.
     */
    final void retryPlayback() {
        if (com.kk.taurus.playerbase.utils.PUtils.isNetConnected(mContext)) {
            showErrorState();
        } else {
            showNoNetworkState();
        }
    }

    @Override
    public void requestReplay(int timePosition) {
        // mContext must be an Activity or the cast throws. When this is not the top activity, the cover
        // stays and h is skipped.
        if (!isCurrentActivity()) {
            return;
        }
        setCoverVisible(false);
        super.requestReplay(timePosition);
    }

    private boolean isCurrentActivity() {
        // The top-activity check compares by the class name of the Activity held in mContext.
        return PlayerUtils.isTopActivity(getApplicationContext(), ((Activity) mContext).getClass().getName());
    }

    @Override
    public void onTimerUpdate(int position, int total, int percent) {
        super.onTimerUpdate(position, total, percent);
        // Uses the same bounds as ControllerCover's timer check: a position of 0, or a total below
        // the position, leaves lastPosition unchanged.
        if (position > 0 && total > 0 && total >= position) {
            this.lastPosition = position;
        }
    }

    @Override
    public void onNetworkTypeChanged(int topNetType) {
        super.onNetworkTypeChanged(topNetType);
        // Called before wifiTipShown is updated, so the toast depends on the previous change:
        // switching to Wi-Fi after a disconnect or a non-Wi-Fi change shows it.
        notifyWifiConnected();
        wifiTipShown = !mIsWifi;
        if (!mIsWifi) {
            showWifiState();
        } else if (hasVideoData) {
            requestReplay(lastPosition);
        }
    }

    @Override
    public void onNetworkConnected(int topNetType) {
        super.onNetworkConnected(topNetType);
        if (!mIsWifi) {
            showWifiState();
        } else {
            requestReplay(lastPosition);
        }
        // Unlike onNetworkTypeChanged, this leaves wifiTipShown unchanged, so the toast appears
        // when an earlier disconnect set it.
        notifyWifiConnected();
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        // Lets a later change with mIsWifi true show the connected toast.
        wifiTipShown = true;
        showNoNetworkToast();
        // Deferred by 200 ms; any show*State call in between cancels it, and a second disconnect
        // restarts the delay.
        scheduleNoNetworkCheck();
    }

    private void notifyWifiConnected() {
        if (wifiTipShown && mIsWifi) {
            ToastUtils.showShortToast("已连接WIFI");
        }
    }

    private void scheduleNoNetworkCheck() {
        cancelNoNetworkCheck();
        mHandler.postDelayed(noNetworkTask, 200);
    }

    private void cancelNoNetworkCheck() {
        mHandler.removeCallbacks(noNetworkTask);
    }

    final void showNoNetworkDeferred() {
        showNoNetworkState();
    }

    @Override
    public View initCoverLayout(Context context) {
        return View.inflate(context, R.layout.layout_video_error_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return 3;
    }
}
