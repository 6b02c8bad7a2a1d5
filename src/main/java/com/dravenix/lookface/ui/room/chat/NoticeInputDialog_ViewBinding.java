/*
 * Connects NoticeInputDialog to its layout. The constructor looks up the input field and the send
 * button, throwing if either is missing, and routes send clicks through a debouncing listener to
 * onSend. unbind reverses this and can be called only once.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class NoticeInputDialog_ViewBinding implements Unbinder {
  private NoticeInputDialog target;

  private View clickView;

  public NoticeInputDialog_ViewBinding(final NoticeInputDialog target, View source) {
    this.target = target;

    target.mInput = Utils.findRequiredViewAsType(source, R.id.input_dlg_text, "field 'mInput'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.input_dlg_sent, "field 'mSend' and method 'onSend'");
    target.mSend = view;
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeInputDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mSend = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
