/*
 * Handles the negative button of the discard prompt. It only dismisses the dialog: the activity
 * keeps running and nothing else is notified.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmReviewCancelListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private FilmReviewCancelListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new FilmReviewCancelListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FilmReviewDialogs.dismissDialog(this.dialog, view);
    }
}
