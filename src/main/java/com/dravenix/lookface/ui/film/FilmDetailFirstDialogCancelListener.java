/*
 * Handles clicks on the first two-button dialog's cancel button. It keeps only the dialog and
 * passes it, with the clicked view, to a static activity method, so no activity instance is held.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailFirstDialogCancelListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private FilmDetailFirstDialogCancelListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new FilmDetailFirstDialogCancelListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FilmDetailActivity.onFirstDialogCancelClick(this.dialog, view);
    }
}
