package com.dravenix.lookface.ui.user;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless apart from the activity, so one instance can serve any number of views. Clicks go to
 * access$6700.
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
    @LambdaForm$Hidden
    public void onClick(View view) {
        UserProfileActivity.access$6700(this.activity, view);
    }
}
