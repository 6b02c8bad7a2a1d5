/*
 * Connects each of GameResourcePrepareView's fourteen view fields to its layout view and later
 * clears them. The constructor looks each id up in source and casts it to the field's type; unbind
 * sets every field back to null so the view no longer holds them. ButterKnife.bind(this) in the
 * view's onFinishInflate reaches this constructor with the view as both target and source.
 */
package com.dravenix.game.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

public class GameResourcePrepareView_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private GameResourcePrepareView target;

  public GameResourcePrepareView_ViewBinding(GameResourcePrepareView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted field text goes into that error message, so a layout missing any of these ids
    // fails at bind time.
    target.mGamePrepareMyProgressTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_my_progress_tv, "field 'mGamePrepareMyProgressTv'", TextView.class);
    target.mGamePrepareMyProgressPercentTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_my_progress_percent_tv, "field 'mGamePrepareMyProgressPercentTv'", TextView.class);
    target.mGamePrepareOtherProgressPercentTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_other_progress_percent_tv, "field 'mGamePrepareOtherProgressPercentTv'", TextView.class);
    target.mGamePrepareOtherProgressTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_other_progress_tv, "field 'mGamePrepareOtherProgressTv'", TextView.class);
    target.mGamePrepareMyHeaderIv = Utils.findRequiredViewAsType(source, R.id.game_prepare_my_header_iv, "field 'mGamePrepareMyHeaderIv'", RoundImageView.class);
    target.mGamePrepareOtherHeaderIv = Utils.findRequiredViewAsType(source, R.id.game_prepare_other_header_iv, "field 'mGamePrepareOtherHeaderIv'", RoundImageView.class);
    target.mGamePrepareMyThemeTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_my_theme_tv, "field 'mGamePrepareMyThemeTv'", TextView.class);
    target.mGamePrepareMyThemeLayoutFl = Utils.findRequiredViewAsType(source, R.id.game_prepare_my_theme_layout_fl, "field 'mGamePrepareMyThemeLayoutFl'", FrameLayout.class);
    target.mGamePrepareMyNicknameTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_my_nickname_tv, "field 'mGamePrepareMyNicknameTv'", TextView.class);
    target.mGamePrepareMyGradeTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_my_grade_tv, "field 'mGamePrepareMyGradeTv'", TextView.class);
    target.mGamePrepareOtherThemeTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_other_theme_tv, "field 'mGamePrepareOtherThemeTv'", TextView.class);
    target.mGamePrepareOtherThemeLayoutFl = Utils.findRequiredViewAsType(source, R.id.game_prepare_other_theme_layout_fl, "field 'mGamePrepareOtherThemeLayoutFl'", FrameLayout.class);
    target.mGamePrepareOtherGradeTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_other_grade_tv, "field 'mGamePrepareOtherGradeTv'", TextView.class);
    target.mGamePrepareOtherNicknameTv = Utils.findRequiredViewAsType(source, R.id.game_prepare_other_nickname_tv, "field 'mGamePrepareOtherNicknameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GameResourcePrepareView target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the check above sees null on any later call.
    this.target = null;

    // Code in the view that may run after this must null-check these fields, as setMyLoadProgress
    // and finishOtherProgress do.
    target.mGamePrepareMyProgressTv = null;
    target.mGamePrepareMyProgressPercentTv = null;
    target.mGamePrepareOtherProgressPercentTv = null;
    target.mGamePrepareOtherProgressTv = null;
    target.mGamePrepareMyHeaderIv = null;
    target.mGamePrepareOtherHeaderIv = null;
    target.mGamePrepareMyThemeTv = null;
    target.mGamePrepareMyThemeLayoutFl = null;
    target.mGamePrepareMyNicknameTv = null;
    target.mGamePrepareMyGradeTv = null;
    target.mGamePrepareOtherThemeTv = null;
    target.mGamePrepareOtherThemeLayoutFl = null;
    target.mGamePrepareOtherGradeTv = null;
    target.mGamePrepareOtherNicknameTv = null;
  }
}
