/*
 * Looks up three required text views in the source hierarchy and stores each one in a field on the
 * target dialog. Clicks on any of the three go to the target's single onClick(View) through a
 * debouncing listener, so the handler tells them apart by the view it receives. The constructor
 * does all the binding, and unbind() undoes it exactly once.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ReportBlockDialog_ViewBinding implements Unbinder {
  private ReportBlockDialog target;

  /**
   * The raw views are kept here so that unbind() can still detach their listeners after the
   * target's fields have been nulled.
   */
  private View blockTvView;

  private View reportTvView;

  private View cancelTvView;

  public ReportBlockDialog_ViewBinding(ReportBlockDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.dialog_block_tv, "field 'mBlockTv' and method 'onClick'");
    target.mBlockTv = Utils.castView(view, R.id.dialog_block_tv, "field 'mBlockTv'", TextView.class);
    blockTvView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so onClick
    // is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_report_tv, "field 'mReportTv' and method 'onClick'");
    target.mReportTv = Utils.castView(view, R.id.dialog_report_tv, "field 'mReportTv'", TextView.class);
    reportTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel_tv, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.dialog_cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportBlockDialog target = this.target;
    // Nulling target on the next line makes a second unbind() fail here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlockTv = null;
    target.mReportTv = null;
    target.mCancelTv = null;

    blockTvView.setOnClickListener(null);
    blockTvView = null;
    reportTvView.setOnClickListener(null);
    reportTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
