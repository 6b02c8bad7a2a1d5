/*
 * Finds the dialog's tab strip, pager and divider in its inflated view and stores them in the
 * dialog's fields. unbind clears those same fields again.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RequestMicListDialog_ViewBinding implements Unbinder {
  private RequestMicListDialog target;

  public RequestMicListDialog_ViewBinding(RequestMicListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatched layout fails here rather than later.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.request_mic_indicator, "field 'mTabLayout'", SmartTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.request_mic_view_pager, "field 'mPager'", ViewPager.class);
    target.mDivider = Utils.findRequiredView(source, R.id.request_mic_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    RequestMicListDialog target = this.target;
    // A second unbind is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mPager = null;
    target.mDivider = null;
  }
}
