/*
 * Handles the positive button of the callback-based review prompt. The helper it calls dismisses
 * the dialog first, then calls onConfirm on the stored callback if that callback is not null.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmReviewConfirmListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;
    private final FilmReviewDialogs.FilmReviewDialogCallback callback;

    private FilmReviewConfirmListener(CommonTwoButtonDialog dialog, FilmReviewDialogs.FilmReviewDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog, FilmReviewDialogs.FilmReviewDialogCallback callback) {
        return new FilmReviewConfirmListener(dialog, callback);
    }

    @Override
    public void onClick(View view) {
        FilmReviewDialogs.dismissAndConfirm(this.dialog, this.callback, view);
    }
}
