/*
 * Butter Knife binding for UserProfileMoreDialog. The constructor finds all four action views in
 * source and stores the follow and block views in the dialog's fields. It gives each view a
 * debouncing listener that calls onClick, whose switch tells them apart by id. unbind clears the
 * fields and listeners and throws if called twice.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class UserProfileMoreDialog_ViewBinding implements Unbinder {
  private UserProfileMoreDialog target;

  /**
   * Each of the four views is kept only so unbind can remove its listener.
   */
  private View viewFollowTv;

  private View viewBlockTv;

  private View viewReportTv;

  private View viewCancelTv;

  public UserProfileMoreDialog_ViewBinding(final UserProfileMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_profile_follow_tv, "field 'mFollowTv' and method 'onClick'");
    target.mFollowTv = Utils.castView(view, R.id.dialog_profile_follow_tv, "field 'mFollowTv'", TextView.class);
    viewFollowTv = view;
    // Debouncing drops repeat clicks until the next frame, so one tap fires onClick and dismiss
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_profile_block_tv, "field 'mBlockTv' and method 'onClick'");
    target.mBlockTv = Utils.castView(view, R.id.dialog_profile_block_tv, "field 'mBlockTv'", TextView.class);
    viewBlockTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Report and cancel have no fields, only click bindings; cancel falls to onClick's default
    // branch.
    view = Utils.findRequiredView(source, R.id.dialog_profile_report_tv, "method 'onClick'");
    viewReportTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_profile_cancel_tv, "method 'onClick'");
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileMoreDialog target = this.target;
    // Bindings can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mFollowTv = null;
    target.mBlockTv = null;
    viewFollowTv.setOnClickListener(null);
    viewFollowTv = null;
    viewBlockTv.setOnClickListener(null);
    viewBlockTv = null;
    viewReportTv.setOnClickListener(null);
    viewReportTv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
  }
}
