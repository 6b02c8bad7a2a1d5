/*
 * Binds InterestPeopleFragment's RecyclerView and SmartRefreshLayout fields to views found by id
 * in the given root view, and nulls them on unbind. findRequiredViewAsType fails when an id is
 * missing or has the wrong type, and it names the quoted field in its error.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InterestPeopleFragment_ViewBinding implements Unbinder {
  private InterestPeopleFragment target;

  public InterestPeopleFragment_ViewBinding(InterestPeopleFragment target, View source) {
    this.target = target;

    target.mMakerRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frag_interest_maker_rv, "field 'mMakerRv'", RecyclerView.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frag_interest_maker_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InterestPeopleFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMakerRv = null;
    target.mRefreshLayout = null;
  }
}
