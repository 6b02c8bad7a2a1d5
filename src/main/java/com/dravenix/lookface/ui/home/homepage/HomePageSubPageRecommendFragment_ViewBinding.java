/*
 * Assigns the recommend fragment's mRecyclerView and mRefreshLayout from their required views,
 * throwing if either is missing, and nulls both on unbind. The fragment binds in setupContent and
 * releases the binding in onDestroy.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageSubPageRecommendFragment_ViewBinding implements Unbinder {
  private HomePageSubPageRecommendFragment target;

  public HomePageSubPageRecommendFragment_ViewBinding(HomePageSubPageRecommendFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_home_page_recommend_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_home_page_recommend_refresh_srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomePageSubPageRecommendFragment target = this.target;
    // Target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
