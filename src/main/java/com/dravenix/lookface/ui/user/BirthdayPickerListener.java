/*
 * Adapts a picker callback to PersonalInfoActivity: the Date and View given to a are passed
 * unchanged to PersonalInfoActivity.access$7600 along with the activity captured by create.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

import java.util.Date;

final class BirthdayPickerListener implements com.bigkoo.pickerview.a_2.b {
    private final PersonalInfoActivity activity;

    private BirthdayPickerListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    public static com.bigkoo.pickerview.a_2.b create(PersonalInfoActivity activity) {
        return new BirthdayPickerListener(activity);
    }

    @Override
    public void a(Date date, View view) {
        PersonalInfoActivity.access$7600(this.activity, date, view);
    }
}
