/*
 * Binds QaChatInputDialog to its layout. The constructor stores the text field and send view on
 * the dialog and sends send-view clicks to onSend through a debouncing listener. unbind clears
 * both fields and removes the listener, throwing if called twice.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class QaChatInputDialog_ViewBinding implements Unbinder {
  private QaChatInputDialog target;

  /**
   * Same view as the dialog's mSend, kept here so the listener can be removed after that field is
   * cleared.
   */
  private View viewSend;

  public QaChatInputDialog_ViewBinding(final QaChatInputDialog target, View source) {
    this.target = target;

    View view;
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input_dlg_text, "field 'mInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_dlg_sent, "field 'mSend' and method 'onSend'");
    target.mSend = view;
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    QaChatInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mSend = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
