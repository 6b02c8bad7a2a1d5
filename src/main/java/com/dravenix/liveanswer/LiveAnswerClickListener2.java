/*
 * Click handler that passes the clicked view to LiveAnswerActivity.onLeaveConfirmClick; the
 * constructor is private, so instances come only from the static create method.
 */
package com.dravenix.liveanswer;

import android.view.View;

final class LiveAnswerClickListener2 implements View.OnClickListener {
    private final LiveAnswerActivity activity;

    private LiveAnswerClickListener2(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LiveAnswerActivity activity) {
        return new LiveAnswerClickListener2(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onLeaveConfirmClick(v);
    }
}
