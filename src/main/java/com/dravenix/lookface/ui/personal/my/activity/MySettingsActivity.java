/*
 * Settings screen that shows the certification state, app version and cache size, and sends each
 * row tap to the matching screen or action. refreshInfo() fills the three labels on start. The
 * certification label is updated again when the certification screen, opened with request code
 * 1024, returns RESULT_OK with a true "passed" extra. Clearing the cache is offered only while a
 * size is shown. Logging out asks for confirmation before tearing down push, signalling and the
 * session and opening the login screen.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.push.PushUtils;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.update.UpdateManager;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

/**
 * 设置
 */
public class MySettingsActivity extends BaseLookFaceActivity {

    @BindView(R.id.act_my_setting_version_update_tv)
    TextView mVersion;

    @BindView(R.id.act_my_setting_clear_cache_tv)
    TextView mCacheTv;

    @BindView(R.id.act_my_setting_certification_tv)
    TextView mCertificationTv;


    /**
     * Sets the label directly, without re-reading UserSession, after the certification screen
     * reports a pass.
     */
    public void showCertified() {
        mCertificationTv.setText(getResources().getString(R.string.user_state_authorized));
    }

    private void refreshInfo() {
        // A session that still needs authentication shows the unauthorized label, and any other
        // state shows authorized.
        if(UserSession.getNeedAuthentication()){
            mCertificationTv.setText(getResources().getString(R.string.user_state_unauthorized));
        } else{
            mCertificationTv.setText(getResources().getString(R.string.user_state_authorized));
        }

        try {
            // Reads this app's own versionName. If the lookup fails, the stack trace is printed
            // and the version label keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A size of "0k" shows as blank. That blank text is also what makes onClick skip the
        // clear-cache dialog.
        mCacheTv.setText(MediaUtils.getCacheSize().equals("0k") ? "" : MediaUtils.getCacheSize());
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MySettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_setting;
    }

    @Override
    protected void initDatas() {
        // Views are bound before refreshInfo writes to them.
        ButterKnife.bind(this);
        pageGroup = "setup";
        setTitle(getResources().getString(R.string.setting));
        setBack();
        refreshInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. 1024 matches the request code onClick passes to
        // openAliAuthWithFlag, and only a true "passed" extra changes the label.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1024:
                    if (data != null && data.getExtras() != null) {
                        if (data.getExtras().getBoolean("passed")) {
                            showCertified();
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.act_my_setting_account_safe_rl, R.id.act_my_setting_certification_rl, R.id.act_my_setting_message_notice_rl,
            R.id.act_my_setting_black_list_rl, R.id.act_my_setting_clear_cache_rl, R.id.act_my_setting_feed_back_rl,
            R.id.act_my_setting_version_update_rl, R.id.act_my_setting_about_us_rl, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_my_setting_account_safe_rl:
                ActivityNavigator.openAccountSafety(this);
                break;
            case R.id.act_my_setting_certification_rl:
                // Passes the current need-authentication flag together with request code 1024,
                // whose result comes back through onActivityResult.
                ActivityNavigator.openAliAuthWithFlag(this, UserSession.getNeedAuthentication(), 1024);
                break;
            case R.id.act_my_setting_message_notice_rl:
                ActivityNavigator.openMyMessageNotice(this);
                break;
            case R.id.act_my_setting_black_list_rl:
                ActivityNavigator.openBlackList(this);
                break;
            case R.id.act_my_setting_clear_cache_rl:
                // Empty text means there is nothing to clear, either because the size was "0k" or
                // because the cache was already cleared on this screen.
                if (!TextUtils.isEmpty(mCacheTv.getText().toString())) {
                    final CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
                    dialog.setTitleText(getResources().getString(R.string.clear_cache));
                    dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MediaUtils.clearCache();
                            ToastUtils.showShortToast("清理完成");
                            // Blanked after clearing, so further taps do nothing until refreshInfo
                            // runs again on a new start of the screen.
                            mCacheTv.setText("");
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.act_my_setting_feed_back_rl:
                // Feedback and update checks need the network; offline, only a toast is shown.
                if (CommonUtils.isNetworkAvailable()) {
                    FeedbackAPI.openFeedbackActivity();
                } else {
                    MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
                }
                break;
            case R.id.act_my_setting_version_update_rl:
                if (CommonUtils.isNetworkAvailable()) {
                    new UpdateManager(this).checkUpdate();
                } else {
                    MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
                }
                break;
            case R.id.act_my_setting_about_us_rl:
                ActivityNavigator.openAboutUs(this);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    public void showLogoutDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).content(R.string.confirm_quit);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.confirm);
        // Only the positive button does something; cancelling leaves the user logged in.
        builder.onPositive(this::onLogoutConfirmed);
        builder.show();
    }

    /**
     * Dismisses the dialog, unregisters push, releases the signalling connection and sends the
     * logout request. It then clears the local session, opens the login screen and finishes this
     * activity.
     */
    final void onLogoutConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        PushUtils.unregisterPush(this);
        SignalManager.getInstance().release();
        UserApi api = new UserApi();
        api.logout();
        UserSession.logout(this);
        ActivityNavigator.openLogin(this);
        finish();
    }

}
