/*
 * Click listener that hands every click, with its view, to the announcement activity's
 * submitAnnouncement. The private constructor leaves the static create as the only way to obtain
 * one.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

final class GroupAnnounceClickListener implements View.OnClickListener {

    private final GroupAnnounceActivity activity;

    private GroupAnnounceClickListener(final GroupAnnounceActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final GroupAnnounceActivity activity) {
        return new GroupAnnounceClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.submitAnnouncement(view);
    }
}
