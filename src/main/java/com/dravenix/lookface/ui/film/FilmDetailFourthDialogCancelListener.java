/*
 * Handles clicks on the fourth dialog's cancel button. It holds just the dialog and hands it, with
 * the clicked view, to a static activity method, so no activity reference is kept.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailFourthDialogCancelListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private FilmDetailFourthDialogCancelListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new FilmDetailFourthDialogCancelListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FilmDetailActivity.onFourthDialogCancelClick(this.dialog, view);
    }
}
