/*
 * Click listener that hands each click to the invite screen's onRetryClick, which reruns the
 * invite data request; instances come from create because the constructor is private.
 */
package com.dravenix.lookface.ui.invite;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final InviteFriendActivity activity;

    private RetryClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(
            InviteFriendActivity activity) {
        return new RetryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRetryClick(view);
    }
}
