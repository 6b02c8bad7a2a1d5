/*
 * Connects the ten view fields of a GameThemeAdapter.UserHolder to the views of the inflated user
 * header row, including a RoundImageView avatar and a BannerView, and clears them again on unbind.
 * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws when an id is
 * missing or the view's class does not match. The target reference is the only state: it is set by
 * the constructor and emptied by the single allowed unbind call.
 */
package com.dravenix.game.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.lookface.view.banner.BannerView;

public class GameThemeAdapter$UserHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it is null once unbind has run.
   */
  private GameThemeAdapter.UserHolder target;

  public GameThemeAdapter$UserHolder_ViewBinding(GameThemeAdapter.UserHolder target, View source) {
    this.target = target;

    // The header view must be a RoundImageView, or the cast check fails at bind time and names
    // this field in the message.
    target.mUserHeaderIv = Utils.findRequiredViewAsType(source, R.id.item_game_userinfo_head_iv, "field 'mUserHeaderIv'", RoundImageView.class);
    target.mUserGradeTv = Utils.findRequiredViewAsType(source, R.id.item_game_userinfo_grade_tv, "field 'mUserGradeTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.item_game_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserExeriseValuePb = Utils.findRequiredViewAsType(source, R.id.item_game_user_progress_pb, "field 'mUserExeriseValuePb'", ProgressBar.class);
    target.mUserExperiseValueTv = Utils.findRequiredViewAsType(source, R.id.item_game_user_progress_value_tv, "field 'mUserExperiseValueTv'", TextView.class);
    target.mGemeRulerIv = Utils.findRequiredViewAsType(source, R.id.item_game_user_grade_ruler_iv, "field 'mGemeRulerIv'", ImageView.class);
    // The banner id must resolve to the project's BannerView; GameThemeAdapter later sets its
    // indicator and adapter through this field.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.item_game_ad_bv, "field 'mBannerView'", BannerView.class);
    target.mThemeTitleTv = Utils.findRequiredViewAsType(source, R.id.item_game_theme_tv, "field 'mThemeTitleTv'", TextView.class);
    target.mRecoderLayout = Utils.findRequiredViewAsType(source, R.id.item_game_user_recoder_fl, "field 'mRecoderLayout'", FrameLayout.class);
    target.mRankLayout = Utils.findRequiredViewAsType(source, R.id.item_game_user_rank_fl, "field 'mRankLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GameThemeAdapter.UserHolder target = this.target;
    // Calling unbind twice throws instead of silently nulling fields on a holder that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so any code that touches these views
    // after unbind meets nulls.
    target.mUserHeaderIv = null;
    target.mUserGradeTv = null;
    target.mUserNameTv = null;
    target.mUserExeriseValuePb = null;
    target.mUserExperiseValueTv = null;
    target.mGemeRulerIv = null;
    target.mBannerView = null;
    target.mThemeTitleTv = null;
    target.mRecoderLayout = null;
    target.mRankLayout = null;
  }
}
