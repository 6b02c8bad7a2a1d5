/*
 * Click listener whose onClick passes the clicked view to the profile activity's
 * cancelBlackDialog. It is built only through the static create, because the constructor is
 * private.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

final class FriendProfileClickHandler implements View.OnClickListener {

    private final FriendProfileActivity activity;

    private FriendProfileClickHandler(final FriendProfileActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final FriendProfileActivity activity) {
        return new FriendProfileClickHandler(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.cancelBlackDialog(view);
    }

}
