/*
 * Shows an invite message with agree and reject buttons over whichever activity is current. show
 * packs the message and scheme URL into the fragment arguments, and bindView reads them back after
 * ButterKnife binds the views. onClick either opens the URL or just closes, reporting a click
 * event on the way. Touching outside and pressing back do not close the dialog, so only the two
 * buttons end it.
 */
package com.dravenix.lookface.push;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.scheme.SchemeHandler;

/**
 * "来自xxx的邀请(游戏名称)对话框"
 *
 */
public class GameInviteDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.dialog_game_invite_pk_msg_tv)
    TextView mMsgView;
    @BindView(R.id.dialog_game_invite_pk_agree_btn_tv)
    TextView mAgreeBtnView;
    @BindView(R.id.dialog_game_invite_pk_reject_btn_tv)
    TextView mRejectBtnView;


    private String body;
    private String schemeUrl;
    private Unbinder unbinder;

    /**
     * Returns null and shows nothing when no activity is current, and the current activity must be
     * an AppCompatActivity for the cast to succeed. Showing with state loss allowed lets the
     * commit go through even after the activity has saved its state.
     */
    public static GameInviteDialog show(String message, String schemeUrl) {
        GameInviteDialog dialog = null;

        AppCompatActivity activity = (AppCompatActivity) App.getInstance().getCurrentActivity();
        if (activity != null) {
            dialog = new GameInviteDialog();
            Bundle bundle = new Bundle();
            bundle.putString("key_body", message);
            bundle.putString("key_schemeUrl", schemeUrl);
            dialog.setArguments(bundle);
            dialog.showAllowingStateLoss(activity.getSupportFragmentManager());
        }

        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_invite_pk;
    }

    @Override
    public int getTheme() {
        return R.style.NoDimTopDialogTheme;
    }

    @Override
    public void bindView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);

        mAgreeBtnView.setOnClickListener(this);
        mRejectBtnView.setOnClickListener(this);

        // The values come from the arguments rather than from fields set in show, so they survive
        // the fragment being recreated.
        Bundle bundle = this.getArguments();
        body = bundle.getString("key_body");
        schemeUrl = bundle.getString("key_schemeUrl");

        mMsgView.setText(body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on bindView having run, since unbinder is set only there.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_game_invite_pk_agree_btn_tv:
                // With an empty URL, the agree button only closes the dialog and reports nothing.
                if (!TextUtils.isEmpty(schemeUrl)) {
                    reportInviteClick();
                    SchemeHandler.openUrl(getContext(), schemeUrl);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_game_invite_pk_reject_btn_tv:
                // Rejecting reports the same click event as agreeing.
                reportInviteClick();
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    private void reportInviteClick() {
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(
                "",
                "guessMovie",
                "notification",
                null,
                "inviteByFriend",
                null,
                "click",
                null,
                null
        );
        StatisticManager.getInstance().report(statisticPageBean);
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

}
