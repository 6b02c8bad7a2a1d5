/*
 * Click listener for PersonalInfoActivity views: each click passes the clicked View to
 * PersonalInfoActivity.access$7700 along with the activity captured by create, keeping no state of
 * its own.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

final class PersonalInfoClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    private PersonalInfoClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PersonalInfoActivity activity) {
        return new PersonalInfoClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        PersonalInfoActivity.access$7700(this.activity, view);
    }
}
