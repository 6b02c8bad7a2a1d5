/*
 * Connects the seven view fields of a GameThemeAdapter.ThemeHolder to the child views of an
 * inflated theme row, and later clears them. The constructor resolves each id inside the source
 * view through ButterKnife's Utils, which throws if a view is missing or has the wrong type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.dravenix.game.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class GameThemeAdapter$ThemeHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled; it becomes null after unbind, which marks the
   * binding as cleared.
   */
  private GameThemeAdapter.ThemeHolder target;

  public GameThemeAdapter$ThemeHolder_ViewBinding(GameThemeAdapter.ThemeHolder target,
      View source) {
    this.target = target;

    // The quoted field description only appears in the exception message raised when this id is
    // absent from the row layout or the view cannot be cast to RelativeLayout.
    target.mGameThemeLayout = Utils.findRequiredViewAsType(source, R.id.item_game_theme_name_layout_rl, "field 'mGameThemeLayout'", RelativeLayout.class);
    target.mGameThemeTitleTv = Utils.findRequiredViewAsType(source, R.id.item_game_theme_name_tv, "field 'mGameThemeTitleTv'", TextView.class);
    target.mGameThemeFoldLayout = Utils.findRequiredViewAsType(source, R.id.item_game_theme_fold_layout_rl, "field 'mGameThemeFoldLayout'", RelativeLayout.class);
    target.mGameThemeDesTv = Utils.findRequiredViewAsType(source, R.id.item_game_theme_des_tv, "field 'mGameThemeDesTv'", TextView.class);
    target.mGameThemeMatchBtn = Utils.findRequiredViewAsType(source, R.id.item_game_theme_match_btn, "field 'mGameThemeMatchBtn'", Button.class);
    target.mGameThemeInviteBtn = Utils.findRequiredViewAsType(source, R.id.item_game_theme_invite_btn, "field 'mGameThemeInviteBtn'", Button.class);
    target.mThemeMoreIv = Utils.findRequiredViewAsType(source, R.id.item_game_theme_more_iv, "field 'mThemeMoreIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameThemeAdapter.ThemeHolder target = this.target;
    // A second unbind on the same instance fails here, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // holder alive.
    this.target = null;

    target.mGameThemeLayout = null;
    target.mGameThemeTitleTv = null;
    target.mGameThemeFoldLayout = null;
    target.mGameThemeDesTv = null;
    target.mGameThemeMatchBtn = null;
    target.mGameThemeInviteBtn = null;
    target.mThemeMoreIv = null;
  }
}
