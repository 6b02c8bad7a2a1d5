/*
 * Settings screen showing a version label and three tappable rows for feedback, about us and
 * logout. Clicks on all three go to one onClick that compares the clicked view; feedback opens
 * only when the network is available, and logout first asks for confirmation in a dialog.
 * Confirming tears down push, signal and session state, opens the login screen and finishes this
 * one.
 */
package com.dravenix.lookface.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.push.PushUtils;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

public class SettingActivity extends BaseLookFaceActivity implements View.OnClickListener {
    private UserApi userController;

    public static void start(Context ctx) {
        Intent i = new Intent(ctx, SettingActivity.class);
        // Only a non-activity context needs a new task to start an activity.
        if (!(ctx instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    @BindView(R.id.act_setting_feed_back)
    RelativeLayout mFeedBack;
    @BindView(R.id.act_setting_version_tv)
    TextView mVersionTv;
    @BindView(R.id.act_setting_about_us)
    RelativeLayout mAboutUs;
    @BindView(R.id.btn_logout)
    Button mLogoutBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initViews() {
        // The @BindView fields are null until this call binds them.
        ButterKnife.bind(this);
        userController = new UserApi();
    }

    @Override
    protected void initDatas() {
        // The version label is a fixed string, not read from the package.
        mVersionTv.setText("0.2.0");
        setBack();
        setTitle(getString(R.string.setting));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mFeedBack.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mLogoutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three rows share this listener and are told apart by the clicked view.
        if (v.equals(mFeedBack)) {
            // Offline, only a toast is shown and feedback is not opened.
            if (CommonUtils.isNetworkAvailable()) {
                FeedbackAPI.openFeedbackActivity();
            } else {
                ToastUtils.showShortToast(R.string.TX_ERROR_CODE_NETWORK_FAIL);
            }
        } else if (v.equals(mAboutUs)) {
            ActivityNavigator.openAboutUs(this);
        } else if (v.equals(mLogoutBtn)) {
            showLogoutDialog();
        }
    }

    public void showLogoutDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title(R.string.confirm_quit);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.confirm);
        // Only the positive button triggers logout.
        builder.onPositive(this::onLogoutConfirmed);
        builder.show();
    }

    /**
     * The dialog is dismissed first and navigation comes last, after push and the signal are
     * released, the server is told and the session is cleared.
     */
    final void onLogoutConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        PushUtils.unregisterPush(this);
        SignalManager.getInstance().release();
        userController.logout();
        UserSession.logout(this);
        ActivityNavigator.openLogin(this);
        // Finishing closes settings so it is not left behind the login screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever UserApi requests are still outstanding when the screen goes away.
        userController.cancelRequests();
    }

}
