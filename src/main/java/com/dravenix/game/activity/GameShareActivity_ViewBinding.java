/*
 * Connects GameShareActivity's @BindView fields and onViewClicked handler to the views of its
 * layout. The constructor looks each id up in source and fills the target's fields, failing with
 * the quoted field name if a required view is missing or has the wrong type. The back view and the
 * four share views get a DebouncingOnClickListener that calls onViewClicked, and they are kept in
 * fields so unbind can detach them. unbind works once: it clears the target's fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.dravenix.game.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

public class GameShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private GameShareActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the other
   * view fields below.
   */
  private View shareWechatView;

  private View shareCircleView;

  private View shareQqView;

  private View shareWeboView;

  private View backView;

  public GameShareActivity_ViewBinding(final GameShareActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both a field cast and a listener.
    View view;
    target.mLayoutLetterOfChallengeShareHeadIv = Utils
        .findRequiredViewAsType(source, R.id.layout_letter_of_challenge_share_head_iv, "field 'mLayoutLetterOfChallengeShareHeadIv'", RoundImageView.class);
    target.mLayoutLetterOfChallengeShareNicknameTv = Utils
        .findRequiredViewAsType(source, R.id.layout_letter_of_challenge_share_nickname_tv, "field 'mLayoutLetterOfChallengeShareNicknameTv'", TextView.class);
    target.mLayoutLetterOfChallengeShareWinLoseTv = Utils
        .findRequiredViewAsType(source, R.id.layout_letter_of_challenge_share_win_lose_tv, "field 'mLayoutLetterOfChallengeShareWinLoseTv'", TextView.class);
    target.mLayoutLetterOfChallengeShareAnswerCountTv = Utils
        .findRequiredViewAsType(source, R.id.layout_letter_of_challenge_share_answer_count_tv, "field 'mLayoutLetterOfChallengeShareAnswerCountTv'", TextView.class);
    target.mLayoutLetterOfChallengeShareAnswerDesTv = Utils
        .findRequiredViewAsType(source, R.id.layout_letter_of_challenge_share_answer_des_tv, "field 'mLayoutLetterOfChallengeShareAnswerDesTv'", TextView.class);
    // findRequiredView first checks that the view exists, then castView checks its type; the
    // description names both the field and the method that depend on this id.
    view = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "field 'mLayoutShareWechatLl' and method 'onViewClicked'");
    target.mLayoutShareWechatLl = Utils.castView(view, R.id.layout_share_wechat_ll, "field 'mLayoutShareWechatLl'", LinearLayout.class);
    shareWechatView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "field 'MayoutShareCircleLl' and method 'onViewClicked'");
    target.MayoutShareCircleLl = Utils.castView(view, R.id.layout_share_circle_ll, "field 'MayoutShareCircleLl'", LinearLayout.class);
    shareCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "field 'layoutShareQqLl' and method 'onViewClicked'");
    target.layoutShareQqLl = Utils.castView(view, R.id.layout_share_qq_ll, "field 'layoutShareQqLl'", LinearLayout.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "field 'layoutShareWeboLl' and method 'onViewClicked'");
    target.layoutShareWeboLl = Utils.castView(view, R.id.layout_share_webo_ll, "field 'layoutShareWeboLl'", LinearLayout.class);
    shareWeboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are found and type-checked in one step with
    // findRequiredViewAsType.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_letter_of_challenge_layout_ll, "field 'mContainer'", LinearLayout.class);
    target.mQrImageView = Utils.findRequiredViewAsType(source, R.id.layout_letter_of_challenge_share_qr_img, "field 'mQrImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_letter_of_challenge_layou_back_iv, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.layout_letter_of_challenge_layou_back_iv, "field 'mBackView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mQrLayout = Utils.findRequiredViewAsType(source, R.id.layout_letter_of_challenge_share_qr_layout_fl, "field 'mQrLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GameShareActivity target = this.target;
    // Clearing target first makes a second unbind throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to the old view tree.
    target.mLayoutLetterOfChallengeShareHeadIv = null;
    target.mLayoutLetterOfChallengeShareNicknameTv = null;
    target.mLayoutLetterOfChallengeShareWinLoseTv = null;
    target.mLayoutLetterOfChallengeShareAnswerCountTv = null;
    target.mLayoutLetterOfChallengeShareAnswerDesTv = null;
    target.mLayoutShareWechatLl = null;
    target.MayoutShareCircleLl = null;
    target.layoutShareQqLl = null;
    target.layoutShareWeboLl = null;
    target.mContainer = null;
    target.mQrImageView = null;
    target.mBackView = null;
    target.mQrLayout = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareCircleView.setOnClickListener(null);
    shareCircleView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWeboView.setOnClickListener(null);
    shareWeboView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
