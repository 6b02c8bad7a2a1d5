/*
 * Binds and clears the sheet row's title TextView for a FollowsAdapter.ViewHolder. The constructor
 * finds the view by id in the given root and assigns it to the holder.
 */
package com.dravenix.lookface.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class CommonSheetButtonDialog$FollowsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonSheetButtonDialog.FollowsAdapter.ViewHolder target;

  public CommonSheetButtonDialog$FollowsAdapter$ViewHolder_ViewBinding(
      CommonSheetButtonDialog.FollowsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_dialog_sheet_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonSheetButtonDialog.FollowsAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
