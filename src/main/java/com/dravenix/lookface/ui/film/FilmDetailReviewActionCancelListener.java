/*
 * Handles clicks on the review-action dialog's cancel button. Only the dialog is held, and each
 * click passes it with the view to a static activity method.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailReviewActionCancelListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private FilmDetailReviewActionCancelListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new FilmDetailReviewActionCancelListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FilmDetailActivity.onReviewActionDialogCancelClick(this.dialog, view);
    }
}
