/*
 * Binds the name field and clear icon of ChangeGroupNameActivity and sends clicks on the icon to
 * its onViewClicked. unbind nulls those fields and removes the listener.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ChangeGroupNameActivity_ViewBinding implements Unbinder {
	private ChangeGroupNameActivity target;

	private View viewClear;

	public ChangeGroupNameActivity_ViewBinding(ChangeGroupNameActivity target, View source) {
		this.target = target;

		View view;
		target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.act_nick_name_et, "field 'mNickNameEt'", EditText.class);
		// One view serves both the mClearIv field and the click method, so it is looked up once
		// and cast separately.
		view = Utils.findRequiredView(source, R.id.act_nick_name_clear, "field 'mClearIv' and method 'onViewClicked'");
		target.mClearIv = Utils.castView(view, R.id.act_nick_name_clear, "field 'mClearIv'", ImageView.class);
		viewClear = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		// The local copy keeps the activity reachable for clearing its fields after the binding's
		// own reference is nulled.
		ChangeGroupNameActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mNickNameEt = null;
		target.mClearIv = null;

		viewClear.setOnClickListener(null);
		viewClear = null;
	}
}
