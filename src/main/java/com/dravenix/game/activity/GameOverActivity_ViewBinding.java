/*
 * Connects GameOverActivity's fields to views inside a root view. The constructor looks up each
 * required view by id, checks its type and stores it on the target. It gives five clickable views
 * debounced listeners that forward to target.onClick, and it keeps those five views in its own
 * fields. unbind uses those fields to detach the listeners, nulls the target's view fields, and
 * throws if it is called a second time. The match-again button has no field on the activity and is
 * only listened to.
 */
package com.dravenix.game.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

public class GameOverActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a repeated unbind is detected.
     */
    private GameOverActivity target;

    /**
     * The five clickable views are kept here only so unbind can remove their listeners.
     */
    private View viewBack;

    private View viewOtherHeader;

    private View viewShare;

    private View viewAgain;

    private View viewMatchAgain;

    /**
     * Lookups run in layout-independent order; a missing view makes findRequiredView throw an
     * exception naming the field or method that needed it, and a view of the wrong type makes
     * castView throw.
     */
    public GameOverActivity_ViewBinding(GameOverActivity target, View source) {
        this.target = target;

        View view;
        // The assignment inside the call captures the found view so the same instance gets the
        // click listener below.
        target.mGameOverBackIv = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_game_over_back_iv, "field 'mGameOverBackIv' and method 'onClick'"), R.id.layout_game_over_back_iv,
                "field 'mGameOverBackIv'", ImageView.class);
        this.viewBack = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps into one onClick call; a
        // later setOnClickListener on the same view, such as the activity's own in initListeners,
        // replaces it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.act_over_title_rl, "field 'titleLayout'", RelativeLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.act_game_over_container, "field 'mContainer'", LinearLayout.class);
        target.mGameOvercenterTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_game_overcenter_title_tv, "field 'mGameOvercenterTitleTv'", TextView.class);
        target.mGameOverLoseOrWinTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_lose_or_win_tv, "field 'mGameOverLoseOrWinTv'", TextView.class);
        target.mGameOverMyHeaderIv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_header_iv, "field 'mGameOverMyHeaderIv'", RoundImageView.class);
        target.mGameOverMyNicknameTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_nickname_tv, "field 'mGameOverMyNicknameTv'", TextView.class);
        target.mGameOverMyGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_grade_tv, "field 'mGameOverMyGradeTv'", TextView.class);
        target.mGameOverOtherGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_other_grade_tv, "field 'mGameOverOtherGradeTv'", TextView.class);
        // The opponent's avatar forwards clicks like the buttons, but fillOtherPlayer disables it
        // unless the user type is 1.
        target.mGameOverOtherHeaderIv = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_game_over_other_header_iv, "field 'mGameOverOtherHeaderIv' and method 'onClick'"), R.id.layout_game_over_other_header_iv,
                "field 'mGameOverOtherHeaderIv'",
                RoundImageView.class);
        this.viewOtherHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGameOverOtherNicknameTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_other_nickname_tv, "field 'mGameOverOtherNicknameTv'", TextView.class);
        target.mGameOverMyTotalGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_total_grade_tv, "field 'mGameOverMyTotalGradeTv'", TextView.class);
        target.mGameOverOtherTotalGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_other_total_grade_tv, "field 'mGameOverOtherTotalGradeTv'", TextView.class);
        target.mGameOverMyExperienceValuePerTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_experience_value_per_tv, "field 'mGameOverMyExperienceValuePerTv'", TextView.class);
        target.mGameOverMyExperiencePb = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_experience_pb, "field 'mGameOverMyExperiencePb'", ProgressBar.class);
        target.mGameOverMyExperienceTotalTv = Utils.findRequiredViewAsType(source, R.id.layout_game_over_my_experience_total_tv, "field 'mGameOverMyExperienceTotalTv'", TextView.class);
        target.mGameOverShareBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_game_over_share_btn, "field 'mGameOverShareBtn' and method 'onClick'"), R.id.layout_game_over_share_btn,
                "field 'mGameOverShareBtn'",
                Button.class);
        this.viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGameOverAgain = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_game_over_again_btn, "field 'mGameOverAgain' and method 'onClick'"), R.id.layout_game_over_again_btn,
                "field 'mGameOverAgain'", Button.class);
        this.viewAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Looked up only for its click; the activity has no field for this button.
        viewMatchAgain = Utils.findRequiredView(source, R.id.layout_game_over_match_again_btn, "method 'onClick'");
        viewMatchAgain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * target is nulled before the fields are cleared, so a second call fails fast with
     * IllegalStateException instead of touching cleared state.
     */
    @Override
    public void unbind() {
        GameOverActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        // Nulls every view field that the constructor set on the activity.
        target.mGameOverBackIv = null;
        target.titleLayout = null;
        target.mContainer = null;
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
        target.mGameOverAgain = null;

        // Each stored view has its listener removed before the reference is dropped, so no view
        // keeps forwarding clicks to the unbound activity.
        viewBack.setOnClickListener(null);
        viewBack = null;

        viewOtherHeader.setOnClickListener(null);
        viewOtherHeader = null;

        viewShare.setOnClickListener(null);
        viewShare = null;

        viewAgain.setOnClickListener(null);
        viewAgain = null;

        viewMatchAgain.setOnClickListener(null);
        viewMatchAgain = null;
    }
}
