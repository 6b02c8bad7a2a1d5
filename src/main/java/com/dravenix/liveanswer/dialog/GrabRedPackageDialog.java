/*
 * A timed box-grab dialog. A pulsing icon invites a tap, and a tap sends one snatch request
 * through TreasureSnatchApi while a coin flips. The reply switches the panel to a success or
 * failure result. If nobody taps within ten seconds, autoDismissTask closes the dialog. The
 * cancelable flag blocks back-press cancel while the request is pending, and grabInProgress
 * prevents repeat requests. dismissed makes clicks inert once onDismiss has run, and onDismiss
 * also ends both infinite animators.
 */
package com.dravenix.liveanswer.dialog;

import butterknife.internal.Utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.api.TreasureSnatchApi;
import com.dravenix.liveanswer.bean.GrabPkgBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.CommonUtils;

/**
 * 抢宝箱
 */
public class GrabRedPackageDialog extends BaseLiveDialog {
    @BindView(R.id.dlg_grab_red_pkg_view)
    View mRedPkgPanel;
    @BindView(R.id.dlg_grab_red_pkg_iv)
    View mGrabIv;
    @BindView(R.id.dlg_grab_red_pkg_circle)
    FrameLayout mGrabCirclePanel;
    @BindView(R.id.dlg_red_pkg_result_panel)
    View mGrabResultPanel;
    @BindView(R.id.dlg_red_pkg_result_iv)
    ImageView mGrabResultIv;
    @BindView(R.id.dlg_red_pkg_result_title)
    TextView mGrabResultTitle;
    @BindView(R.id.dlg_red_pkg_result_content)
    TextView mGrabResultContent;
    private String boxId;
    private String liveId;
    /**
     * Reported through shouldCancelOnBackPressed. It is false only from the moment a request
     * starts until a result or failure is shown.
     */
    private boolean cancelable = true;

    private TreasureSnatchApi grabRequester;
    private ObjectAnimator grabIconAnimator;
    private ObjectAnimator coinAnimator;
    /**
     * Set when a request starts and never cleared in this class, so each dialog instance sends at
     * most one snatch request.
     */
    private boolean grabInProgress;
    private boolean dismissed;

    public static GrabRedPackageDialog show(FragmentManager fragmentManager, String boxId, String liveId) {
        GrabRedPackageDialog dialog = new GrabRedPackageDialog();
        Bundle args = new Bundle();
        args.putString("boxId", boxId);
        args.putString("liveId", liveId);
        dialog.setArguments(args);
        dialog.showAllowingStateLoss(fragmentManager);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dlg_grab_red_pkg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        boxId = args.getString("boxId");
        liveId = args.getString("liveId");
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
        grabRequester = new TreasureSnatchApi();
        // Scales the icon from 1 to 1.6 on both axes. With REVERSE and INFINITE repeat, each 300
        // ms leg alternates between growing and shrinking, giving one full pulse every 600 ms
        // until the animator is ended.
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.6f);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.6f);
        grabIconAnimator = ObjectAnimator.ofPropertyValuesHolder(mGrabIv, sx, sy);
        grabIconAnimator.setInterpolator(new LinearInterpolator());
        grabIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        grabIconAnimator.setRepeatMode(ValueAnimator.REVERSE);
        grabIconAnimator.setDuration(300);
        grabIconAnimator.start();
        // The dialog closes itself after 10000 ms, i.e. ten seconds, unless requestGrab removes
        // this callback through the same view first.
        mGrabResultPanel.postDelayed(autoDismissTask, 10000);
    }

    @OnClick({R.id.dlg_grab_red_pkg_view, R.id.dlg_grab_red_pkg_iv, R.id.dlg_grab_continue_tv})
    void onViewClick(View v) {
        // Taps that arrive after onDismiss are ignored, so no request can start for a closed
        // dialog.
        if (dismissed) {
            return;
        }
        // The continue button only closes the dialog; the panel and the icon both start a grab.
        if (v.getId() == R.id.dlg_grab_continue_tv) {
            dismiss();
        } else {
            requestGrab();
        }
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return cancelable;
    }

    private void requestGrab() {
        // Nothing happens when showNetworkErrorIfOffline returns true or a request is already
        // pending, so repeated taps send a single request.
        if (CommonUtils.showNetworkErrorIfOffline() || grabInProgress) {
            return;
        }
        grabInProgress = true;
        // After the tap, the ten-second auto close is cancelled and back-press cancel is disabled
        // until the outcome is on screen.
        mGrabResultPanel.removeCallbacks(autoDismissTask);
        cancelable = false;
        if (grabIconAnimator != null) {
            grabIconAnimator.end();
        }
        // The circle's child views are cleared and the coin image is set as its background before
        // the flip starts.
        mGrabCirclePanel.removeAllViews();
        mGrabCirclePanel.setBackgroundResource(R.drawable.icon_grab_coin);
        // scaleX runs 1, 0, -1 over 600 ms and then back, so the coin narrows to an edge, appears
        // mirrored and returns. This repeats until showGrabResult or showGrabFailure ends it.
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f, -1f);
        coinAnimator = ObjectAnimator.ofPropertyValuesHolder(mGrabCirclePanel, sx);
        coinAnimator.setInterpolator(new LinearInterpolator());
        coinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        coinAnimator.setRepeatMode(ValueAnimator.REVERSE);
        coinAnimator.setDuration(600);
        coinAnimator.start();
        grabRequester.snatchTreasure(boxId, liveId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object data, String msg) {
                handleResult((GrabPkgBean) data, msg);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showGrabFailure();
            }

            public void handleResult(GrabPkgBean result, String msg) {
                // A network failure, a null body or a false result flag all lead to the failure
                // panel. Only a true result shows the reward, chosen by result.type.
                if (result == null || !result.result) {
                    showGrabFailure();
                } else {
                    showGrabResult(result.type);
                }
            }
        });
    }

    private void showGrabResult(int type) {
        // The reply can arrive after the dialog has gone, so views are touched only while
        // isFragmentUnavailable reports false.
        if (CommonUtils.isFragmentUnavailable(this)) {
            return;
        }
        // A type of 1 selects grab_red_box_type_1; any other value, such as 0 or 2, selects
        // grab_red_box_type_2.
        String type_str = getString(type == 1 ? R.string.grab_red_box_type_1 : R.string.grab_red_box_type_2);
        mRedPkgPanel.setVisibility(View.GONE);
        mGrabResultPanel.setVisibility(View.VISIBLE);
        coinAnimator.end();
        mGrabResultIv.setImageResource(R.drawable.icon_grab_pkg_suc);
        mGrabResultTitle.setText(R.string.grab_suc);
        // grab_suc_tips is parsed as HTML after the type name is inserted, so markup in that
        // resource is rendered as styled text.
        mGrabResultContent.setText(Html.fromHtml(getString(R.string.grab_suc_tips, type_str)));
        // Back-press cancel is allowed again now that a result is showing.
        cancelable = true;
    }

    private void showGrabFailure() {
        if (CommonUtils.isFragmentUnavailable(this)) {
            return;
        }
        mRedPkgPanel.setVisibility(View.GONE);
        mGrabResultPanel.setVisibility(View.VISIBLE);
        mGrabResultIv.setImageResource(R.drawable.icon_grab_pkg_fail);
        mGrabResultTitle.setText(R.string.grab_fail);
        mGrabResultContent.setText(R.string.grab_fail_tips);
        // coinAnimator is non-null here because requestGrab creates it before sending the request
        // whose reply leads to this call.
        coinAnimator.end();
        cancelable = true;
    }

    /**
     * Posted in bindView and removed in requestGrab, so it fires only when no grab was started
     * within the delay.
     */
    private Runnable autoDismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public float getDimAmount() {
        // Dim amount on a 0 to 1 scale; 0.8 darkens most of what lies behind the dialog.
        return 0.8f;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Marks the dialog as closed for onViewClick. Both infinite animators are then ended,
        // because they would otherwise keep running. isStarted is checked as well as isRunning
        // because a started animator still in its start delay is not yet running.
        dismissed = true;
        if (grabIconAnimator != null && (grabIconAnimator.isRunning() || grabIconAnimator.isStarted())) {
            grabIconAnimator.end();
        }
        if (coinAnimator != null && (coinAnimator.isRunning() || coinAnimator.isStarted())) {
            coinAnimator.end();
        }
    }
}
