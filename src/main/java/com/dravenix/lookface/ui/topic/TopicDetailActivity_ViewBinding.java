/*
 * Connects the activity's bound fields to views in its inflated layout and routes taps on the back
 * and share buttons to `onClick`. `unbind` undoes all of it.
 */
package com.dravenix.lookface.ui.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The activity creates this through `ButterKnife.bind`, which returns it as the `Unbinder`
 * released in `onDestroy`.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  /**
   * Keeps the two clickable views so `unbind` can detach their listeners.
   */
  private View backBtnView;

  private View shareBtnView;

  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, and the error message
    // names the field.
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source,
      R.id.layout_topic_detail_alpha_title_rl, "field 'mTitleBarLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_topic_detail_alpha_back_iv,
      "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.layout_topic_detail_alpha_back_iv,
      "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // A debouncing listener ignores extra taps that arrive before the first one is handled, so
    // back or share does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_topic_detail_alpha_share_iv,
      "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = Utils.castView(view, R.id.layout_topic_detail_alpha_share_iv,
      "field 'mShareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.layout_topic_detail_alpha_title_tv,
      "field 'mTitleBarTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source,
      R.id.act_topic_detail_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,
      R.id.act_topic_detail_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second call throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mTitleBarTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops a late tap from calling into a destroyed activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
