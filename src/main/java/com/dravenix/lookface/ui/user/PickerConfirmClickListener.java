/*
 * Implements the picker library's com.bigkoo.pickerview.b.a_2 callback by passing the View it
 * receives in a to PersonalInfoActivity.access$7500, together with the activity captured by
 * create.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

final class PickerConfirmClickListener implements com.bigkoo.pickerview.b.a_2 {
    private final PersonalInfoActivity activity;

    private PickerConfirmClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    public static com.bigkoo.pickerview.b.a_2 create(PersonalInfoActivity activity) {
        return new PickerConfirmClickListener(activity);
    }

    @Override
    public void a(View view) {
        PersonalInfoActivity.access$7500(this.activity, view);
    }
}
