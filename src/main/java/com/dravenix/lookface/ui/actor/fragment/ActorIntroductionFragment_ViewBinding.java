/*
 * Looks up the fragment's refresh layout and grid by id in the inflated view, stores them in its
 * fields and nulls them again on unbind. A missing id, or a view of another type, fails at once
 * inside the required lookups.
 */
package com.dravenix.lookface.ui.actor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActorIntroductionFragment_ViewBinding implements Unbinder {
  private ActorIntroductionFragment target;

  public ActorIntroductionFragment_ViewBinding(ActorIntroductionFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_actor_introduction_refresh_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_actor_introduction_list_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActorIntroductionFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
