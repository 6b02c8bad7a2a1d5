/*
 * Wires AnswerWrongGoOverDialog's five image views for ButterKnife. The constructor looks up each
 * one, assigns it to the dialog's field and keeps its own reference. It then attaches a debouncing
 * listener that forwards to onViewClicked. The dialog's onDestroyView calls unbind, which nulls
 * the fields, detaches every listener and drops the kept views.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class AnswerWrongGoOverDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, which is how a repeated unbind is detected.
   */
  private AnswerWrongGoOverDialog target;

  /**
   * Held here so unbind can remove the click listeners after the dialog's own fields are cleared.
   */
  private View closeView;

  private View wechatView;

  private View circleView;

  private View qqView;

  private View weiboView;

  public AnswerWrongGoOverDialog_ViewBinding(final AnswerWrongGoOverDialog target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the inflated layout, findRequiredView throws an
    // IllegalStateException that quotes this description. Binding stops right there.
    view = Utils.findRequiredView(source, R.id.dialog_answer_wrong_close_iv, "field 'dialogCloseIv' and method 'onViewClicked'");
    target.dialogCloseIv = Utils.castView(view, R.id.dialog_answer_wrong_close_iv, "field 'dialogCloseIv'", ImageView.class);
    closeView = view;
    // Rapid repeat clicks are swallowed by the debouncing listener, so one share or close action
    // runs per burst of taps.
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
  }

  @Override
  public void unbind() {
    AnswerWrongGoOverDialog target = this.target;
    // Calling unbind a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the dialog with no reference to the destroyed view hierarchy.
    target.dialogCloseIv = null;
    target.sharePlatformWechat = null;
    target.sharePlatformWeixinFriendCircle = null;
    target.sharePlatformQq = null;
    target.sharePlatformSina = null;

    // Removing each listener breaks the link from the view to the anonymous listener that captures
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
