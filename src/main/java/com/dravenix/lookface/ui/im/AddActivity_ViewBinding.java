/*
 * Wires the four rows of the add screen to AddActivity.onViewClicked and undoes that wiring on
 * unbind. The constructor looks up each required view and keeps it in a field. It then sets a
 * ButterKnife DebouncingOnClickListener that forwards the clicked view. unbind clears the target
 * and every listener.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class AddActivity_ViewBinding implements Unbinder {
	private AddActivity target;

	private View viewCreateGroup;
	private View viewWxFriend;
	private View viewQqFriend;
	private View viewSinaFriend;

	public AddActivity_ViewBinding(final AddActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails if the id is not in the layout. The string only names this
		// binding in that error.
		view = Utils.findRequiredView(source, R.id.act_add_create_group_rl, "method 'onViewClicked'");
		viewCreateGroup = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.act_add_wx_friend_rl, "method 'onViewClicked'");
		viewWxFriend = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.act_add_qq_friend_rl, "method 'onViewClicked'");
		viewQqFriend = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.act_add_sina_friend_rl, "method 'onViewClicked'");
		viewSinaFriend = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// unbind may run only once. A second call finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target = null;

		// Removing each listener drops the anonymous classes that hold the activity, so the views
		// no longer reach it.
		viewCreateGroup.setOnClickListener(null);
		viewCreateGroup = null;
		viewWxFriend.setOnClickListener(null);
		viewWxFriend = null;
		viewQqFriend.setOnClickListener(null);
		viewQqFriend = null;
		viewSinaFriend.setOnClickListener(null);
		viewSinaFriend = null;
	}
}
