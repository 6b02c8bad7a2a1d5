/*
 * Connects SelectMovieFragment's four view fields to views in the inflated layout, and disconnects
 * them again later. The constructor looks up each view by id and casts it to the field's type, and
 * it fails if a required view is missing. unbind sets the same fields back to null, and the
 * fragment's network listeners test for null so they ignore responses that arrive after
 * destruction.
 */
package com.dravenix.lookface.ui.home.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectMovieFragment_ViewBinding implements Unbinder {
  private SelectMovieFragment target;

  public SelectMovieFragment_ViewBinding(SelectMovieFragment target, View source) {
    this.target = target;

    target.mFilmRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_search_film_list_recyclerView, "field 'mFilmRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_film_refresh_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.fragment_search_film_empty_view, "field 'mEmptyView'");
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.layout_search_empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectMovieFragment target = this.target;
    // A second call to unbind throws instead of passing quietly, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilmRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mEmptyView = null;
    target.mEmptyTv = null;
  }
}
