/*
 * Binds InputInviteCodeDialog to its layout. The constructor stores the code EditText on the
 * dialog and sends clicks on the OK and close views to onViewClicked, which tells them apart by
 * the clicked view's id. unbind clears the EditText field and both listeners, and throws if called
 * again.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class InputInviteCodeDialog_ViewBinding implements Unbinder {
  private InputInviteCodeDialog target;

  /**
   * The OK and close views have no dialog fields, so these references are what let unbind detach
   * their listeners.
   */
  private View viewOk;

  private View viewClose;

  public InputInviteCodeDialog_ViewBinding(final InputInviteCodeDialog target, View source) {
    this.target = target;

    View view;
    target.mInvitecodeEv = Utils.findRequiredViewAsType(source, R.id.dialog_input_invitecode_ev, "field 'mInvitecodeEv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_input_invitecode_ok_tv, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_input_invitecode_close_tv, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputInviteCodeDialog target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvitecodeEv = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
