/*
 * Fills ShareDialog2's annotated fields with views found by id in the inflated layout, and routes
 * clicks on the four platform rows to onViewClicked through debouncing listeners. The clickable
 * views are also kept in their own fields so unbind() can detach those listeners. unbind clears
 * every bound field and may run only once.
 */
package com.dravenix.lookface.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ShareDialog2_ViewBinding implements Unbinder {
  private ShareDialog2 target;

  /**
   * These four references exist only so unbind can remove the click listeners.
   */
  private View wechatView;

  private View circleView;

  private View qqView;

  private View weboView;

  /**
   * Reached through ButterKnife.bind in bindView. Every lookup here is required, so the layout
   * must contain all eight ids or binding throws.
   */
  public ShareDialog2_ViewBinding(final ShareDialog2 target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_share_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mLineV = Utils.findRequiredView(source, R.id.dialog_share_line_v, "field 'mLineV'");
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "field 'mWechatll' and method 'onViewClicked'");
    target.mWechatll = Utils.castView(view, R.id.layout_share_wechat_ll, "field 'mWechatll'", LinearLayout.class);
    wechatView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "field 'mCirclell' and method 'onViewClicked'");
    target.mCirclell = Utils.castView(view, R.id.layout_share_circle_ll, "field 'mCirclell'", LinearLayout.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "field 'mQQll' and method 'onViewClicked'");
    target.mQQll = Utils.castView(view, R.id.layout_share_qq_ll, "field 'mQQll'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "field 'mWeboll' and method 'onViewClicked'");
    target.mWeboll = Utils.castView(view, R.id.layout_share_webo_ll, "field 'mWeboll'", LinearLayout.class);
    weboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLinell = Utils.findRequiredViewAsType(source, R.id.dialog_share_line_ll, "field 'mLinell'", LinearLayout.class);
    // ShareDialog2 posts its delayed friend load on this view and null-checks it on dismiss.
    target.mContentView = Utils.findRequiredView(source, R.id.dialog_share_content_ll, "field 'mContentView'");
  }

  @Override
  public void unbind() {
    ShareDialog2 target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLineV = null;
    target.mWechatll = null;
    target.mCirclell = null;
    target.mQQll = null;
    target.mWeboll = null;
    target.mLinell = null;
    target.mContentView = null;

    // Detaching the listeners stops clicks from reaching a dialog whose view fields are now null.
    wechatView.setOnClickListener(null);
    wechatView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weboView.setOnClickListener(null);
    weboView = null;
  }
}
