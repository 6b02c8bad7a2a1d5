/*
 * LinearLayout container for an end-of-game screen. After inflation, ButterKnife fills its fields
 * with the child views, holding both players' avatar, nickname, grade and total grade, the local
 * player's experience text and progress bar, and the back and share controls. Nothing in this
 * class writes data into those views.
 */
package com.dravenix.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

public class GameOverView extends LinearLayout {

    /**
     * The bound fields are package-private so the binding class in the same package can assign
     * them directly.
     */
    @BindView(R.id.layout_game_over_back_iv)
    ImageView mGameOverBackIv;

    @BindView(R.id.layout_game_overcenter_title_tv)
    TextView mGameOvercenterTitleTv;

    @BindView(R.id.layout_game_over_lose_or_win_tv)
    TextView mGameOverLoseOrWinTv;

    @BindView(R.id.layout_game_over_my_header_iv)
    ImageView mGameOverMyHeaderIv;

    @BindView(R.id.layout_game_over_my_nickname_tv)
    TextView mGameOverMyNicknameTv;

    @BindView(R.id.layout_game_over_my_grade_tv)
    TextView mGameOverMyGradeTv;

    @BindView(R.id.layout_game_over_other_grade_tv)
    TextView mGameOverOtherGradeTv;

    @BindView(R.id.layout_game_over_other_header_iv)
    ImageView mGameOverOtherHeaderIv;

    @BindView(R.id.layout_game_over_other_nickname_tv)
    TextView mGameOverOtherNicknameTv;

    @BindView(R.id.layout_game_over_my_total_grade_tv)
    TextView mGameOverMyTotalGradeTv;

    @BindView(R.id.layout_game_over_other_total_grade_tv)
    TextView mGameOverOtherTotalGradeTv;

    @BindView(R.id.layout_game_over_my_experience_value_per_tv)
    TextView mGameOverMyExperienceValuePerTv;

    @BindView(R.id.layout_game_over_my_experience_pb)
    ProgressBar mGameOverMyExperiencePb;

    @BindView(R.id.layout_game_over_my_experience_total_tv)
    TextView mGameOverMyExperienceTotalTv;

    @BindView(R.id.layout_game_over_share_btn)
    Button mGameOverShareBtn;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation has added the children; before this point every bound
        // field is null.
        ButterKnife.bind(this);
    }

    protected GameOverView() {
        super(null);
    }

    public GameOverView(Context context) {
        super(context);
    }

    /**
     * Constructor the layout inflater uses when this view appears in XML.
     */
    public GameOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
