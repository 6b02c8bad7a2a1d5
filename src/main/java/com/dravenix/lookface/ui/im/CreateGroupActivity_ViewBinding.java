/*
 * Looks up the create-group row, the friend list and the refresh layout in CreateGroupActivity's
 * view and assigns them to its fields. This binding sets no click listeners. unbind nulls the
 * three fields once and throws on a second call.
 */
package com.dravenix.lookface.ui.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreateGroupActivity_ViewBinding implements Unbinder {
	private CreateGroupActivity target;

	public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view is of another class.
		target.mAddCreateGroupRl = Utils.findRequiredViewAsType(source, R.id.act_add_create_group_rl, "field 'mAddCreateGroupRl'", RelativeLayout.class);
		target.mSelectFriendRv = Utils.findRequiredViewAsType(source, R.id.act_create_group_select_friend_rv, "field 'mSelectFriendRv'", RecyclerView.class);
		target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_create_group_srl, "field 'mRefresh'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		CreateGroupActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mAddCreateGroupRl = null;
		target.mSelectFriendRv = null;
		target.mRefresh = null;
	}
}
