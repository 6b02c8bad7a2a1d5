/*
 * A dialog that shows how many answers were right and offers a close button plus four share
 * buttons that share a win poster carrying the revive code. show() packs the revive code and right
 * count into the fragment arguments, and onCreate reads them back. bindView binds the views
 * through ButterKnife and fills the tip text, and onDestroyView releases those bindings. Each
 * share button calls PosterShare.shareWin with the revive code and its own platform code.
 */
package com.dravenix.liveanswer.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.liveanswer.poster.PosterShare;
import com.dravenix.lookface.R;

/**
 * 全部答对弹窗
 */
public class AnswerSuccessAllDialog extends BaseLiveDialog {
    @BindView(R.id.dialog_answer_success_all_close_iv)
    ImageView dialogCloseIv;
    @BindView(R.id.layout_share_wechat_iv)
    ImageView sharePlatformWechat;
    @BindView(R.id.layout_share_circle_iv)
    ImageView sharePlatformWeixinFriendCircle;
    @BindView(R.id.layout_share_qq_iv)
    ImageView sharePlatformQq;
    @BindView(R.id.layout_share_weibo_iv)
    ImageView sharePlatformSina;
    @BindView(R.id.dialog_answer_success_all_question_tip)
    TextView mAllQuestionTip;
    Unbinder unbinder;

    private String reviveCode;
    private String rightNum;

    /**
     * Arguments travel in a Bundle rather than through a constructor, so the system can recreate
     * the fragment with the same values. showAllowingStateLoss lets the dialog appear even after
     * the host has saved its state.
     */
    public static AnswerSuccessAllDialog show(String reviveCode, String rightNum, FragmentManager fragmentManager) {
        AnswerSuccessAllDialog dialog = new AnswerSuccessAllDialog();
        Bundle args = new Bundle();
        args.putString("revive_code", reviveCode);
        args.putString("right_num", rightNum);
        dialog.setArguments(args);
        dialog.showAllowingStateLoss(fragmentManager);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() holds these keys only when the dialog was built through show(), so show()
        // is the required way to create it.
        reviveCode = getArguments().getString("revive_code");
        rightNum = getArguments().getString("right_num");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_answer_success_all;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);

        // rightNum is substituted into the placeholder of the live_qa_right_num string resource as
        // it was passed to show().
        mAllQuestionTip.setText(getString(R.string.live_qa_right_num, rightNum));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws on a second call, so this relies on exactly one bindView for each created
        // view.
        unbinder.unbind();
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @OnClick({R.id.dialog_answer_success_all_close_iv, R.id.layout_share_wechat_iv, R.id.layout_share_circle_iv,
            R.id.layout_share_qq_iv, R.id.layout_share_weibo_iv})
    public void onViewClicked(View view) {
        // The platform code follows the button order: 1, 2, 3 and 4 for the four share buttons,
        // all with the same revive code. The close button calls dismiss().
        switch (view.getId()) {
            case R.id.dialog_answer_success_all_close_iv:
                dismiss();
                break;
            case R.id.layout_share_wechat_iv:
                PosterShare.shareWin(getContext(), reviveCode, 1);
                break;
            case R.id.layout_share_circle_iv:
                PosterShare.shareWin(getContext(), reviveCode, 2);
                break;
            case R.id.layout_share_qq_iv:
                PosterShare.shareWin(getContext(), reviveCode, 3);
                break;
            case R.id.layout_share_weibo_iv:
                PosterShare.shareWin(getContext(), reviveCode, 4);
                break;
        }
    }
}
