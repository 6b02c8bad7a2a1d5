/*
 * Adapts the dialog fragment's dismiss callback to the detail activity. Each dismissal is
 * forwarded to that activity's onDialogDismiss, and the activity reference is the only state kept.
 */
package com.dravenix.lookface.ui.film;

import com.dravenix.base.dialog.BaseDialogFragment;

final class FilmDetailDismissListener implements BaseDialogFragment.DismissListener {
    private final FilmDetailActivity activity;

    private FilmDetailDismissListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    public static BaseDialogFragment.DismissListener create(FilmDetailActivity activity) {
        return new FilmDetailDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        this.activity.onDialogDismiss();
    }
}
