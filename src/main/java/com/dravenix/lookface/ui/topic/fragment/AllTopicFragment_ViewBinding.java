/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from the given root view by
 * their ids, and nulls them again on unbind. The constructor must run first, and unbind works once
 * per binding.
 */
package com.dravenix.lookface.ui.topic.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllTopicFragment_ViewBinding implements Unbinder {
  private AllTopicFragment target;

  public AllTopicFragment_ViewBinding(AllTopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the view tree or the view has
    // another type, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_all_topic_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_all_topic_refresh_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllTopicFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of nulling anything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
