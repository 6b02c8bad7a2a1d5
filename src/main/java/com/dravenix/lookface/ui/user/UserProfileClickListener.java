package com.dravenix.lookface.ui.user;

import android.view.View;

/**
 * Stateless apart from the activity, so one instance can serve any number of views. Clicks go to
 * onMoreClick.
 */
final class UserProfileClickListener implements View.OnClickListener {
    private final UserProfileActivity activity;

    private UserProfileClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UserProfileActivity activity) {
        return new UserProfileClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onMoreClick(view);
    }
}
