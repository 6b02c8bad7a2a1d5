/*
 * Fills the six view fields of an UpdateDialog with views found by id in a source view, and clears
 * them again on unbind. Each lookup uses ButterKnife's required-view helper, which fails if an id
 * is missing or the view has the wrong type.
 */
package com.dravenix.lookface.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.dialog_update_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.dialog_update_total_tv, "field 'mTotalTv'", TextView.class);
    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.dialog_update_des_tv, "field 'mMessageTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.dialog_update_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.dialog_common_negative_tv, "field 'mNegativeBtn'", Button.class);
    target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.dialog_common_positive_tv, "field 'mPositiveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind throws instead of silently succeeding. The target reference is dropped
    // first, so this object no longer keeps the dialog alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the dialog's setters skip their view updates, because each one
    // checks its field for null.
    target.mProgressTv = null;
    target.mTotalTv = null;
    target.mMessageTv = null;
    target.mProgressBar = null;
    target.mNegativeBtn = null;
    target.mPositiveBtn = null;
  }
}
