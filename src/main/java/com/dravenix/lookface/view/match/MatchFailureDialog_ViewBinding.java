/*
 * Copies the failure dialog's acknowledge button and message view from the inflated layout into
 * the dialog's fields by resource id, and unbind() nulls them again. Each lookup fails if the view
 * is missing or has another type.
 */
package com.dravenix.lookface.view.match;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class MatchFailureDialog_ViewBinding implements Unbinder {
  private MatchFailureDialog target;

  public MatchFailureDialog_ViewBinding(MatchFailureDialog target, View source) {
    this.target = target;

    target.mIKnowBtn = Utils.findRequiredViewAsType(source, R.id.dialog_i_know_btn, "field 'mIKnowBtn'", Button.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.dialog_match_failure_message, "field 'mMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchFailureDialog target = this.target;
    // A second unbind() call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIKnowBtn = null;
    target.mMessage = null;
  }
}
