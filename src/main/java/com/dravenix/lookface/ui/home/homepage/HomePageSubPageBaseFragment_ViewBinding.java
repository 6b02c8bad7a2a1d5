package com.dravenix.lookface.ui.home.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list and the refresh layout; each lookup throws if its id is missing.
 */
public class HomePageSubPageBaseFragment_ViewBinding implements Unbinder {
  private HomePageSubPageBaseFragment target;

  public HomePageSubPageBaseFragment_ViewBinding(final HomePageSubPageBaseFragment target,
                                                 View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_home_page_common_subpage_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_home_page_common_subpage_refresh_srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomePageSubPageBaseFragment target = this.target;
    // Unbinding a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
