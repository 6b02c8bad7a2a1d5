/*
 * Finds TopicActivity's tab strip and pager by ID in the source view and stores them in its
 * fields; unbind clears both and throws IllegalStateException if it is called a second time.
 */
package com.dravenix.lookface.ui.topic;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.frag_topic_page_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.frag_topic_page_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    // target is nulled first so that any later unbind fails fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
  }
}
