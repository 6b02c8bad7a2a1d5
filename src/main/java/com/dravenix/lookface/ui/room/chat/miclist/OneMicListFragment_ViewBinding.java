/*
 * Connects OneMicListFragment's annotated fields to views in its inflated layout and routes taps
 * on the confirm view to the fragment's onClick; unbind reverses both steps.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class OneMicListFragment_ViewBinding implements Unbinder {
  private OneMicListFragment target;

  private View confirmView;

  public OneMicListFragment_ViewBinding(final OneMicListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the message names the field and method bound to
    // it.
    view = Utils.findRequiredView(source, R.id.one_mic_confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = view;
    confirmView = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mMicListCount = Utils.findRequiredViewAsType(source, R.id.one_mic_list_count, "field 'mMicListCount'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.one_mic_list_rv, "field 'mRecycler'", RecyclerView.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.one_mic_confirm_tv, "field 'mConfirmTv'", TextView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.one_mic_list_error, "field 'mErrorView'", MDataErrorView.class);
  }

  @Override
  public void unbind() {
    OneMicListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mMicListCount = null;
    target.mRecycler = null;
    target.mConfirmTv = null;
    target.mErrorView = null;

    // Clearing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
