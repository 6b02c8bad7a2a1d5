/*
 * Sends clicks on the OK view of MissLiveAnswerDialog to its onViewClicked. The dialog has no
 * bound fields, so unbind only detaches that listener and drops the dialog, throwing on a second
 * call.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class MissLiveAnswerDialog_ViewBinding implements Unbinder {
  private MissLiveAnswerDialog target;

  /**
   * Only reference to the OK view; unbind needs it to remove the listener.
   */
  private View viewOk;

  public MissLiveAnswerDialog_ViewBinding(final MissLiveAnswerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_miss_live_answer_ok_tv, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
