/*
 * A dialog with a close button and four share buttons that share an invite poster carrying the
 * revive code. showDialog stores the revive code in the fragment arguments, and onCreate reads it
 * back. bindView binds the views through ButterKnife, and onDestroyView releases them. No text is
 * filled in, and closing uses dismissAllowingStateLoss.
 */
package com.dravenix.liveanswer.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.liveanswer.poster.PosterShare;
import com.dravenix.lookface.R;

/**
 * 答错出局弹窗
 */
public class AnswerWrongGoOverDialog extends BaseLiveDialog {
    @BindView(R.id.dialog_answer_wrong_close_iv)
    ImageView dialogCloseIv;
    @BindView(R.id.layout_share_wechat_iv)
    ImageView sharePlatformWechat;
    @BindView(R.id.layout_share_circle_iv)
    ImageView sharePlatformWeixinFriendCircle;
    @BindView(R.id.layout_share_qq_iv)
    ImageView sharePlatformQq;
    @BindView(R.id.layout_share_weibo_iv)
    ImageView sharePlatformSina;
    Unbinder unbinder;

    private String reviveCode;

    /**
     * Takes the manager first and the revive code second. The Bundle lets the revive code survive
     * fragment recreation.
     */
    public static AnswerWrongGoOverDialog showDialog(FragmentManager fragmentManager, String reviveCode) {
        AnswerWrongGoOverDialog dialog = new AnswerWrongGoOverDialog();
        Bundle args = new Bundle();
        args.putString("revive_code", reviveCode);
        dialog.setArguments(args);
        dialog.showAllowingStateLoss(fragmentManager);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key exists only when the dialog was created through showDialog, which is therefore
        // the required entry point.
        reviveCode = getArguments().getString("revive_code");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_answer_wrong_go_over;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it runs twice, so each view creation must have gone through bindView
        // exactly once.
        unbinder.unbind();
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }


    @OnClick({R.id.dialog_answer_wrong_close_iv, R.id.layout_share_wechat_iv, R.id.layout_share_circle_iv,
        R.id.layout_share_qq_iv, R.id.layout_share_weibo_iv})
    public void onViewClicked(View view) {
        // Share buttons pass codes 1 to 4 in their declared order to PosterShare.shareInvite. The
        // close button uses dismissAllowingStateLoss, so a tap after the host saved its state does
        // not throw.
        switch (view.getId()) {
            case R.id.dialog_answer_wrong_close_iv:
                dismissAllowingStateLoss();
                break;
            case R.id.layout_share_wechat_iv:
                PosterShare.shareInvite(getContext(), reviveCode, 1);
                break;
            case R.id.layout_share_circle_iv:
                PosterShare.shareInvite(getContext(), reviveCode, 2);
                break;
            case R.id.layout_share_qq_iv:
                PosterShare.shareInvite(getContext(), reviveCode, 3);
                break;
            case R.id.layout_share_weibo_iv:
                PosterShare.shareInvite(getContext(), reviveCode, 4);
                break;
        }
    }
}
