/*
 * Used as the feed fragment's Unbinder: ButterKnife.bind in initView creates it, and onDestroy
 * calls unbind.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Assigns the feed list and refresh layout by layout id. unbind() clears both and may run only once.
 */
public class MyTabFeedListFragment_ViewBinding implements Unbinder {
  private MyTabFeedListFragment target;

  public MyTabFeedListFragment_ViewBinding(MyTabFeedListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, naming the field.
    target.mFeedView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frag_my_tab_feed_rv, "field 'mFeedView'", RecyclerView.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frag_my_tab_feed_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyTabFeedListFragment target = this.target;
    // Clearing target first makes any repeated unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedView = null;
    target.mRefreshLayout = null;
  }
}
