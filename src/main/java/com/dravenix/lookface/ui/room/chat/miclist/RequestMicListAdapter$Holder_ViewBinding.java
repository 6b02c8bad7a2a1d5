/*
 * Connects a RequestMicListAdapter row holder's fields to the views in its item layout and routes
 * both the accept and the reject view to the holder's onClick, which tells them apart by view id.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class RequestMicListAdapter$Holder_ViewBinding implements Unbinder {
  private RequestMicListAdapter.Holder target;

  private View acceptView;

  private View rejectView;

  public RequestMicListAdapter$Holder_ViewBinding(final RequestMicListAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    // These lookups run once per holder, so the adapter binds rows without searching the view tree
    // again.
    target.number = Utils.findRequiredViewAsType(source, R.id.request_mic_number, "field 'number'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.request_mic_header, "field 'header'", ImageView.class);
    target.headerCert = Utils.findRequiredViewAsType(source, R.id.request_mic_header_cert_iv, "field 'headerCert'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.request_mic_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.request_mic_btn_accept, "field 'accept' and method 'onClick'");
    target.accept = view;
    acceptView = view;
    // Both listeners pass the tapped view itself to onClick, since one method handles two buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_mic_btn_reject, "field 'reject' and method 'onClick'");
    target.reject = view;
    rejectView = view;
    // Debouncing ignores a tap that arrives before the previous one has been handled, so accept
    // and reject cannot both fire from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RequestMicListAdapter.Holder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.header = null;
    target.headerCert = null;
    target.name = null;
    target.accept = null;
    target.reject = null;

    // Both listeners are removed so the views stop holding the holder through the anonymous
    // listeners.
    acceptView.setOnClickListener(null);
    acceptView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}
