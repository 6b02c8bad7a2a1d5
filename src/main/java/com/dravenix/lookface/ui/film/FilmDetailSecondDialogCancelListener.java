/*
 * Handles clicks on the second dialog's cancel button. It holds only the dialog and hands it, with
 * the view, to a static activity method, so no activity reference is kept.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailSecondDialogCancelListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private FilmDetailSecondDialogCancelListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new FilmDetailSecondDialogCancelListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FilmDetailActivity.onSecondDialogCancelClick(this.dialog, view);
    }
}
