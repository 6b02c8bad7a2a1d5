/*
 * Wires the views of a RegInitTagActivity layout into the activity's fields, sends clicks on the
 * next button and on the error layout to the activity's onClick, and undoes all of it in unbind.
 * The constructor must run before unbind. unbind sets the target to null, so calling it a second
 * time throws IllegalStateException. The two clickable views are also kept in this class's own
 * fields so unbind can detach their listeners after the activity fields are cleared.
 */
package com.dravenix.lookface.ui.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dravenix.lookface.R;

public class RegInitTagActivity_ViewBinding implements Unbinder {
  private RegInitTagActivity target;

  private View nextBtnView;

  private View errorLayoutView;

  public RegInitTagActivity_ViewBinding(final RegInitTagActivity target, View source) {
    this.target = target;

    View view;
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.act_reg_init_tag_list_flexboxlayout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_reg_init_tag_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.act_reg_init_tag_next_tv, "field 'mNextBtnTv' and method 'onClick'");
    target.mNextBtnTv = Utils.castView(view, R.id.act_reg_init_tag_next_tv, "field 'mNextBtnTv'", TextView.class);
    nextBtnView = view;
    // The debouncing listener ignores clicks that arrive before handling of the previous click is
    // released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reg_init_error_ll, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = view;
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegInitTagActivity target = this.target;
    // A second unbind fails here because target was nulled by the first call, before any cleared
    // field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexboxLayout = null;
    target.mRecyclerView = null;
    target.mNextBtnTv = null;
    target.mErrorLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
