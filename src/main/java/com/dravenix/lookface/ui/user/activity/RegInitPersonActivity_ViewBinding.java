/*
 * Connects RegInitPersonActivity to its layout: the constructor looks up the grid, the Next button
 * and the error view in source, stores them in the activity's fields and sends clicks on the last
 * two to the activity's onClick. unbind reverses this, clearing the fields and both listeners, and
 * may run only once.
 */
package com.dravenix.lookface.ui.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class RegInitPersonActivity_ViewBinding implements Unbinder {
  private RegInitPersonActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been cleared.
   */
  private View viewNextBtn;

  private View viewErrorLayout;

  public RegInitPersonActivity_ViewBinding(final RegInitPersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the view is missing or of the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_reg_init_person_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.act_reg_init_person_next_tv, "field 'mNextBtnTv' and method 'onClick'");
    target.mNextBtnTv = Utils.castView(view, R.id.act_reg_init_person_next_tv, "field 'mNextBtnTv'", TextView.class);
    viewNextBtn = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on Next is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reg_init_error_ll, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = view;
    viewErrorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegInitPersonActivity target = this.target;
    // A second call throws, because target is already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNextBtnTv = null;
    target.mErrorLayout = null;

    // The listeners hold the target, so they are removed before the view references are dropped.
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewErrorLayout.setOnClickListener(null);
    viewErrorLayout = null;
  }
}
