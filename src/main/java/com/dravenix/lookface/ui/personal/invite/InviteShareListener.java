/*
 * Relays a share result, with its platform and error as given, to
 * InviteFragment.notifyShareResult, which passes it on only when the fragment has an
 * InviteListener set.
 */
package com.dravenix.lookface.ui.personal.invite;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class InviteShareListener implements ShareListener {

    private final InviteFragment fragment;

    private InviteShareListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    public static ShareListener create(InviteFragment fragment) {
        return new InviteShareListener(fragment);
    }


	@Override
    public void onShareResult(SharePlatform platform, MErrorModel error) {
        fragment.notifyShareResult(platform, error);
	}
}
