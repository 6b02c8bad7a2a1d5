/*
 * Binds the member-selection list and the pull-to-refresh layout from the inflated view onto the
 * activity's fields, throwing at once if either id is missing or has the wrong type, and clears
 * both again on unbind.
 */
package com.dravenix.lookface.ui.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    this.target = target;

    target.mSelectRv = Utils.findRequiredViewAsType(source, R.id.act_group_member_select_rv, "field 'mSelectRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.invite_my_follow_srl, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind call throws because the first call already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectRv = null;
    target.mRefresh = null;
  }
}
