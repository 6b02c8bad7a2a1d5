/*
 * Binder that finds the topic row's title and count text views and its container and empty-state
 * layouts in the inflated source view, stores them on the holder, and clears them again on unbind.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class TopicResultAdapter$TopicResultViewHolder_ViewBinding implements Unbinder {
  private TopicResultAdapter.TopicResultViewHolder target;

  public TopicResultAdapter$TopicResultViewHolder_ViewBinding(
      TopicResultAdapter.TopicResultViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // is of another class.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_search_topic_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.item_search_topic_count_tv, "field 'mCountTv'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.item_search_topic_container, "field 'mContainer'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.item_search_topic_empty, "field 'mEmptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicResultAdapter.TopicResultViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCountTv = null;
    target.mContainer = null;
    target.mEmptyView = null;
  }
}
