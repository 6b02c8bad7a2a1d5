/*
 * Binds MyInterestActivity's tab strip and pager fields to the views with matching ids under the
 * given root. Each lookup throws if its view is missing or of another type. unbind() nulls both
 * fields, and a second call throws IllegalStateException.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyInterestActivity_ViewBinding implements Unbinder {
  private MyInterestActivity target;

  public MyInterestActivity_ViewBinding(MyInterestActivity target, View source) {
    this.target = target;

    target.mTab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_my_interest_tab, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_my_interest_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyInterestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
