/*
 * Wires ShareDialog's views to its fields by id and sends clicks on the four share-platform rows
 * to target.onViewClicked(View) through debounced listeners. The constructor looks up every view
 * as required, so a missing id or a wrong type fails at once. It keeps the clickable views so
 * unbind can later detach their listeners. unbind nulls the dialog's fields and this binding's own
 * references, and it may run only once.
 */
package com.dravenix.lookface.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ShareDialog target;

  /**
   * The four clickable rows are kept here only so unbind can remove their listeners; the dialog
   * also holds them in its own fields.
   */
  private View wechatView;

  private View circleView;

  private View qqView;

  private View weiboView;

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that is thrown when the id is absent or the
    // view has the wrong type.
    target.mSendToTv = Utils.findRequiredViewAsType(source, R.id.dialog_send_to, "field 'mSendToTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_share_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mLineV = Utils.findRequiredView(source, R.id.dialog_share_line_v, "field 'mLineV'");
    // The row is looked up once, then both cast into the dialog's field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "field 'mWechatll' and method 'onViewClicked'");
    target.mWechatll = Utils.castView(view, R.id.layout_share_wechat_ll, "field 'mWechatll'", LinearLayout.class);
    wechatView = view;
    // The debouncing listener suppresses rapid repeat taps. It passes the tapped view so
    // onViewClicked can tell which platform row was chosen.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "field 'mCirclell' and method 'onViewClicked'");
    target.mCirclell = Utils.castView(view, R.id.layout_share_circle_ll, "field 'mCirclell'", LinearLayout.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "field 'mQQll' and method 'onViewClicked'");
    target.mQQll = Utils.castView(view, R.id.layout_share_qq_ll, "field 'mQQll'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "field 'mWeboll' and method 'onViewClicked'");
    target.mWeboll = Utils.castView(view, R.id.layout_share_webo_ll, "field 'mWeboll'", LinearLayout.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    // These last two are plain lookups with no click handling.
    target.mLinell = Utils.findRequiredViewAsType(source, R.id.dialog_share_line_ll, "field 'mLinell'", LinearLayout.class);
    target.mContentView = Utils.findRequiredView(source, R.id.dialog_share_content_ll, "field 'mContentView'");
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if(target == null) {
      // Guards against a double unbind; the target reference is the only marker that binding is
      // still live.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first, so a re-entrant or later unbind hits the guard above.
      this.target = null;

      target.mSendToTv = null;
      target.mRecyclerView = null;
      target.mLineV = null;
      target.mWechatll = null;
      target.mCirclell = null;
      target.mQQll = null;
      target.mWeboll = null;
      target.mLinell = null;
      target.mContentView = null;

      // Removing each listener releases the anonymous class that holds a reference to the dialog.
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
}
