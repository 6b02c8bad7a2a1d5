/*
 * Share callback that forwards each share outcome, the platform and its error model, to the invite
 * screen, which passes them on to InviteUtils.notifyInviteSent. Instances come only from create.
 */
package com.dravenix.lookface.ui.invite;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class ShareResultListener implements ShareListener {
    private final InviteFriendActivity activity;

    private ShareResultListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    public static ShareListener create(InviteFriendActivity activity) {
        return new ShareResultListener(activity);
    }

    @Override
    public void onShareResult(SharePlatform target, MErrorModel errorModel) {
        activity.onShareResult(target, errorModel);
    }
}
