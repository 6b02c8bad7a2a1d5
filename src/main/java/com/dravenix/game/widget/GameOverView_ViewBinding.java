/*
 * ButterKnife binding for GameOverView. The constructor assigns each of its fifteen view fields
 * from the child view with the matching id and type. unbind clears them all, and it can run only
 * once per binding.
 */
package com.dravenix.game.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class GameOverView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings have already been
     * cleared.
     */
    private GameOverView target;

    /**
     * The source is the view searched for each id. Here the bound fields live on the target
     * itself.
     */
    public GameOverView_ViewBinding(GameOverView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. Its
        // third argument is the field description used in that error message.
        target.mGameOverBackIv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_back_iv, "field 'mGameOverBackIv'", ImageView.class);
        target.mGameOvercenterTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_game_overcenter_title_tv, "field 'mGameOvercenterTitleTv'", TextView.class);
        target.mGameOverLoseOrWinTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_lose_or_win_tv, "field 'mGameOverLoseOrWinTv'", TextView.class);
        target.mGameOverMyHeaderIv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_header_iv, "field 'mGameOverMyHeaderIv'", ImageView.class);
        target.mGameOverMyNicknameTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_nickname_tv, "field 'mGameOverMyNicknameTv'", TextView.class);
        target.mGameOverMyGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_grade_tv, "field 'mGameOverMyGradeTv'", TextView.class);
        target.mGameOverOtherGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_other_grade_tv, "field 'mGameOverOtherGradeTv'", TextView.class);
        target.mGameOverOtherHeaderIv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_other_header_iv, "field 'mGameOverOtherHeaderIv'", ImageView.class);
        target.mGameOverOtherNicknameTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_other_nickname_tv, "field 'mGameOverOtherNicknameTv'", TextView.class);
        target.mGameOverMyTotalGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_total_grade_tv, "field 'mGameOverMyTotalGradeTv'", TextView.class);
        target.mGameOverOtherTotalGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_other_total_grade_tv, "field 'mGameOverOtherTotalGradeTv'", TextView.class);
        target.mGameOverMyExperienceValuePerTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_experience_value_per_tv, "field 'mGameOverMyExperienceValuePerTv'", TextView.class);
        // The progress bar is checked against ProgressBar, while the others are checked against
        // TextView, ImageView or Button as declared.
        target.mGameOverMyExperiencePb = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_experience_pb, "field 'mGameOverMyExperiencePb'", ProgressBar.class);
        target.mGameOverMyExperienceTotalTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_experience_total_tv, "field 'mGameOverMyExperienceTotalTv'", TextView.class);
        target.mGameOverShareBtn = Utils.findRequiredViewAsType(source, R.id.layout_game_over_share_btn, "field 'mGameOverShareBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind hits
        // the null check and throws IllegalStateException.
        GameOverView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is reset to null, so the view object no longer holds references to its
        // child views.
        target.mGameOverBackIv = null;
        target.mGameOvercenterTitleTv = null;
        target.mGameOverLoseOrWinTv = null;
        target.mGameOverMyHeaderIv = null;
        target.mGameOverMyNicknameTv = null;
        target.mGameOverMyGradeTv = null;
        target.mGameOverOtherGradeTv = null;
        target.mGameOverOtherHeaderIv = null;
        target.mGameOverOtherNicknameTv = null;
        target.mGameOverMyTotalGradeTv = null;
        target.mGameOverOtherTotalGradeTv = null;
        target.mGameOverMyExperienceValuePerTv = null;
        target.mGameOverMyExperiencePb = null;
        target.mGameOverMyExperienceTotalTv = null;
        target.mGameOverShareBtn = null;
    }
}
