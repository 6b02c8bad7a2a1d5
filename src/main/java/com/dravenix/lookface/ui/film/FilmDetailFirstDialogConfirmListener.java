/*
 * Handles clicks on the first dialog's confirm button. It keeps both the activity and the dialog,
 * and each click calls the activity's instance method with that dialog and the clicked view.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailFirstDialogConfirmListener implements View.OnClickListener {
    private final FilmDetailActivity activity;
    private final CommonTwoButtonDialog dialog;

    private FilmDetailFirstDialogConfirmListener(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The constructor is private, so this factory is the only way to build a listener.
     */
    public static View.OnClickListener create(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        return new FilmDetailFirstDialogConfirmListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        this.activity.onFirstDialogConfirmClick(this.dialog, view);
    }
}
