/*
 * Wires AnswerSuccessAllDialog's views and clicks for ButterKnife. The constructor finds each
 * required view in the inflated layout, stores it in the dialog's field and keeps its own
 * reference. It also attaches a debouncing listener that forwards to onViewClicked.
 * ButterKnife.bind in the dialog's bindView produces this object as the Unbinder. onDestroyView
 * calls unbind, which reverses every step.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class AnswerSuccessAllDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AnswerSuccessAllDialog target;

  /**
   * Clickable views are kept here as well as in the dialog, so unbind can still detach their
   * listeners after the dialog's fields are nulled.
   */
  private View closeView;

  private View wechatView;

  private View circleView;

  private View qqView;

  private View weiboView;

  public AnswerSuccessAllDialog_ViewBinding(final AnswerSuccessAllDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names this description if the id is
    // missing from the layout. A renamed id therefore fails at bind time instead of causing a
    // later null dereference.
    view = Utils.findRequiredView(source, R.id.dialog_answer_success_all_close_iv, "field 'dialogCloseIv' and method 'onViewClicked'");
    target.dialogCloseIv = Utils.castView(view, R.id.dialog_answer_success_all_close_iv, "field 'dialogCloseIv'", ImageView.class);
    closeView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow one it has just accepted,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_wechat_iv, "field 'sharePlatformWechat' and method 'onViewClicked'");
    target.sharePlatformWechat = Utils.castView(view, R.id.layout_share_wechat_iv, "field 'sharePlatformWechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_circle_iv, "field 'sharePlatformWeixinFriendCircle' and method 'onViewClicked'");
    target.sharePlatformWeixinFriendCircle = Utils.castView(view, R.id.layout_share_circle_iv, "field 'sharePlatformWeixinFriendCircle'", ImageView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq_iv, "field 'sharePlatformQq' and method 'onViewClicked'");
    target.sharePlatformQq = Utils.castView(view, R.id.layout_share_qq_iv, "field 'sharePlatformQq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_weibo_iv, "field 'sharePlatformSina' and method 'onViewClicked'");
    target.sharePlatformSina = Utils.castView(view, R.id.layout_share_weibo_iv, "field 'sharePlatformSina'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tip view takes no clicks, so it is found and cast in one step and no separate reference
    // is stored for unbind.
    target.mAllQuestionTip = Utils.findRequiredViewAsType(source, R.id.dialog_answer_success_all_question_tip, "field 'mAllQuestionTip'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerSuccessAllDialog target = this.target;
    // A second unbind throws rather than doing nothing, which exposes mismatched bind and unbind
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCloseIv = null;
    target.sharePlatformWechat = null;
    target.sharePlatformWeixinFriendCircle = null;
    target.sharePlatformQq = null;
    target.sharePlatformSina = null;
    target.mAllQuestionTip = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
