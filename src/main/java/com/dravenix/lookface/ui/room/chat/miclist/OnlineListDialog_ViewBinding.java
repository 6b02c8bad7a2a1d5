/*
 * Connects OnlineListDialog's three annotated fields to views in its layout; there are no click
 * bindings, so unbind only clears the fields.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class OnlineListDialog_ViewBinding implements Unbinder {
  private OnlineListDialog target;

  public OnlineListDialog_ViewBinding(OnlineListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.mOnlineListCountTv = Utils.findRequiredViewAsType(source, R.id.online_list_count_tv, "field 'mOnlineListCountTv'", TextView.class);
    target.mOnlineListRv = Utils.findRequiredViewAsType(source, R.id.online_list_rv, "field 'mOnlineListRv'", RecyclerView.class);
    target.mOnlineListError = Utils.findRequiredViewAsType(source, R.id.online_list_error, "field 'mOnlineListError'", MDataErrorView.class);
  }

  @Override
  public void unbind() {
    OnlineListDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnlineListCountTv = null;
    target.mOnlineListRv = null;
    target.mOnlineListError = null;
  }
}
