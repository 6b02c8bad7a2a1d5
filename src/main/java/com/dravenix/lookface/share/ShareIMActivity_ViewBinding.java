/*
 * Wires ShareIMActivity's tab layout and pager by id and connects the send button to
 * onViewClicked() through a debounced listener. unbind clears the fields and the listener, and it
 * may run only once.
 */
package com.dravenix.lookface.share;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShareIMActivity_ViewBinding implements Unbinder {
  private ShareIMActivity target;

  /**
   * The send button is kept only so unbind can remove its listener; the activity has no field for
   * it.
   */
  private View sendView;

  public ShareIMActivity_ViewBinding(final ShareIMActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_share_im_tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_share_im_vp, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.act_share_im_send_tv, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(
          View v) {
        // Calls the no-argument handler, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareIMActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.mTabLayout = null;
      target.mViewPager = null;

      sendView.setOnClickListener(null);
      sendView = null;

    }
  }
}
