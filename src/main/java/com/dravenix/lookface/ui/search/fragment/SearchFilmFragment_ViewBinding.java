/*
 * Connects SearchFilmFragment's four view fields to views found by id under the given root, and
 * disconnects them again. The constructor fills each field through ButterKnife's required lookups.
 * unbind() sets all four fields back to null and drops the target, so a second unbind() throws
 * IllegalStateException.
 */
package com.dravenix.lookface.ui.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchFilmFragment_ViewBinding implements Unbinder {
  private SearchFilmFragment target;

  public SearchFilmFragment_ViewBinding(SearchFilmFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type makes ButterKnife throw
    // with the field name in the message.
    target.mFilmRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_search_film_list_recyclerView, "field 'mFilmRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_film_refresh_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.fragment_search_film_empty_view, "field 'mEmptyView'");
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.layout_search_empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFilmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilmRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mEmptyView = null;
    target.mEmptyTv = null;
  }
}
