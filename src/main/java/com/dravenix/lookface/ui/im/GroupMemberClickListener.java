/*
 * Click listener that forwards each click and its view to the member activity's submitSelection.
 * The private constructor means instances come only from create.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

final class GroupMemberClickListener implements View.OnClickListener {

    private final GroupMemberActivity activity;

    private GroupMemberClickListener(final GroupMemberActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final GroupMemberActivity activity) {
        return new GroupMemberClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.submitSelection(view);
    }
}
