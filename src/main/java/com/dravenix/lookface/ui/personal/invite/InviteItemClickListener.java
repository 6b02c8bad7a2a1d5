/*
 * Forwards grid item taps, with all four arguments unchanged, to InviteFragment.onPlatformClick on
 * the fragment captured at creation. That method uses only the position, to pick the tapped
 * platform.
 */
package com.dravenix.lookface.ui.personal.invite;

import android.view.View;
import android.widget.AdapterView;

final class InviteItemClickListener implements AdapterView.OnItemClickListener {

    private final InviteFragment fragment;

    private InviteItemClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(InviteFragment fragment) {
        return new InviteItemClickListener(fragment);
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        fragment.onPlatformClick(parent, view, position, id);
	}
}
