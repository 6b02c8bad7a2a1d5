/*
 * Looks up the request page's RecyclerView and MDataErrorView in its inflated view and stores them
 * in the fragment's fields. unbind clears those fields again.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class RequestMicListFragment_ViewBinding implements Unbinder {
  private RequestMicListFragment target;

  public RequestMicListFragment_ViewBinding(RequestMicListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or belongs to a view of the wrong type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.handle_mic_request_rv, "field 'mRecycler'", RecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.henale_mic_request_error, "field 'mErrorView'", MDataErrorView.class);
  }

  @Override
  public void unbind() {
    RequestMicListFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mErrorView = null;
  }
}
