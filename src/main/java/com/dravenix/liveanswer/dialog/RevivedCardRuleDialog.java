/*
 * Shows an invite code taken from the "key_code" argument, with a copy button and four share
 * icons. getLayoutRes reads the code and bindView displays it. onClick sends a copy tap to the
 * clipboard and each share icon to PosterShare with its own channel number, once the user is
 * logged in. Both the back key and an outside touch close it, and the background dims to 0.8.
 */
package com.dravenix.liveanswer.dialog;

import butterknife.internal.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.liveanswer.poster.PosterShare;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;

/**
 * 复活卡规则dialog
 */
public class RevivedCardRuleDialog extends BaseLiveDialog {
    @BindView(R.id.dialog_revived_card_invite_code_tv)
    TextView mInviteCodeTv;
    @BindView(R.id.dialog_revived_car_copy_tv)
    TextView mCopyTv;
    @BindView(R.id.layout_share_wechat_iv)
    ImageView mWechatIv;
    @BindView(R.id.layout_share_circle_iv)
    ImageView mCircleIv;
    @BindView(R.id.layout_share_qq_iv)
    ImageView mQqIv;
    @BindView(R.id.layout_share_weibo_iv)
    ImageView mWeiboIv;

    /**
     * Set in getLayoutRes and read by bindView and both actions; stays null when no arguments were
     * given.
     */
    private String inviteCode;
    private Unbinder binder;

    public static RevivedCardRuleDialog showDialog(FragmentManager fragmentManager, String code) {
        RevivedCardRuleDialog dialog = new RevivedCardRuleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_code", code);
        dialog.setArguments(bundle);
        dialog.showAllowingStateLoss(fragmentManager);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        // The code is read here rather than in bindView, so bindView shows it only if getLayoutRes
        // ran first. With no arguments it stays null and the text view shows nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            inviteCode = arguments.getString("key_code");
        }
        return R.layout.dialog_revived_card_rule;
    }

    @Override
    protected float getDimAmount() {
        return 0.8f;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return true;
    }

    @Override
    public void bindView(View root) {
        binder = ButterKnife.bind(this, root);
        mInviteCodeTv.setText(inviteCode);
    }

    @OnClick({R.id.dialog_revived_car_copy_tv, R.id.layout_share_wechat_iv, R.id.layout_share_circle_iv,
            R.id.layout_share_qq_iv, R.id.layout_share_weibo_iv})
    public void onClick(View v) {
        // The copy view copies. The share icons pass 1 to 4, in the order their cases are listed
        // below.
        switch (v.getId()) {
            case R.id.dialog_revived_car_copy_tv:
                copyInviteCode();
                break;
            case R.id.layout_share_wechat_iv:
                shareTo(1);
                break;
            case R.id.layout_share_circle_iv:
                shareTo(2);
                break;
            case R.id.layout_share_qq_iv:
                shareTo(3);
                break;
            case R.id.layout_share_weibo_iv:
                shareTo(4);
                break;
            default:
                break;
        }
    }

    private void copyInviteCode() {
        // A null or empty code copies nothing and shows no toast. The hint appears only after the
        // clip has been set.
        if (!TextUtils.isEmpty(inviteCode)) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("key_code", inviteCode));
                ToastUtils.showShortToast(R.string.copy_invite_code_hint);
            }
        }
    }

    private void shareTo(int channel) {
        // Logged-out users are sent to login and nothing is shared. Logged-in users share only a
        // non-empty code.
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(getContext());
        } else {
            if (!TextUtils.isEmpty(inviteCode)) {
                PosterShare.shareInvite(getActivity(), inviteCode, channel);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views and detaches the click listeners.
        binder.unbind();
    }
}
