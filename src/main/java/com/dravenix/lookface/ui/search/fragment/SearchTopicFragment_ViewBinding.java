/*
 * Copies the topic search fragment's views from an inflated layout into its fields and clears
 * those fields again on unbind. Every field it assigns must be non-private so that this class, in
 * the same package, can reach it.
 */
package com.dravenix.lookface.ui.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTopicFragment_ViewBinding implements Unbinder {
  private SearchTopicFragment target;

  public SearchTopicFragment_ViewBinding(SearchTopicFragment target, View source) {
    this.target = target;

    // Each findRequired call looks the id up under source and throws if it is missing or, for the
    // typed calls, of another class; the quoted field name appears in that error. mEmptyView stays
    // a plain View.
    target.mSmartRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.fragment_search_topic_refresh_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTopicRecyclerView =
        Utils.findRequiredViewAsType(source,
            R.id.fragment_search_topic_list_recyclerView,
            "field 'mTopicRecyclerView'",
            RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.fragment_search_topic_empty_view, "field 'mEmptyView'");
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.layout_search_empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Setting target to null before clearing the fields makes a second unbind throw instead of
    // passing silently.
    SearchTopicFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mTopicRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyTv = null;
  }
}
