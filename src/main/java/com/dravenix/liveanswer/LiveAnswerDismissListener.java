/*
 * Dialog dismiss hook that calls reportShareClose on the LiveAnswerActivity it wraps, so each
 * dismissal of the dialog it is attached to is reported the same way.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.dialog.BaseDialogFragment;

final class LiveAnswerDismissListener implements BaseDialogFragment.DismissListener {
    private final LiveAnswerActivity activity;

    private LiveAnswerDismissListener(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static BaseDialogFragment.DismissListener create(LiveAnswerActivity activity) {
        return new LiveAnswerDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.reportShareClose();
    }
}
