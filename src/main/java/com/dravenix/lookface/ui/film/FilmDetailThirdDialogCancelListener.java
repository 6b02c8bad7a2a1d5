/*
 * Handles clicks on the third dialog's cancel button. It keeps only the dialog and passes it, with
 * the view, to a static activity method, so no activity instance is held.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailThirdDialogCancelListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private FilmDetailThirdDialogCancelListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new FilmDetailThirdDialogCancelListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FilmDetailActivity.onThirdDialogCancelClick(this.dialog, view);
    }
}
