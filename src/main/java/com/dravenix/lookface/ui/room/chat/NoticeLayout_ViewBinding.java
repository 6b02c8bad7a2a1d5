/*
 * Connects NoticeLayout to its inflated views. The constructor fetches the notice text and the
 * close button, throwing if either is absent, and sends close-button clicks through a debouncing
 * listener to onClosed. unbind nulls those fields and detaches the click listener.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class NoticeLayout_ViewBinding implements Unbinder {
  private NoticeLayout target;

  private View closeView;

  public NoticeLayout_ViewBinding(final NoticeLayout target, View source) {
    this.target = target;

    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.layout_show_notice_tv, "field 'mNoticeTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.layout_notice_close_iv, "field 'mCloseBtn' and method 'onClosed'");
    target.mCloseBtn = view;
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosed();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeLayout target = this.target;
    // Calling unbind again after the target was cleared throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeTv = null;
    target.mCloseBtn = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
