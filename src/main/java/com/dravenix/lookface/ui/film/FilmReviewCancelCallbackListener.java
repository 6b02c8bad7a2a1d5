/*
 * Handles the negative button of the callback-based review prompt. It dismisses the dialog, then
 * reports onCancel to the stored callback, which may be null; the helper it calls checks for that.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmReviewCancelCallbackListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;
    private final FilmReviewDialogs.FilmReviewDialogCallback callback;

    private FilmReviewCancelCallbackListener(CommonTwoButtonDialog dialog, FilmReviewDialogs.FilmReviewDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog, FilmReviewDialogs.FilmReviewDialogCallback callback) {
        return new FilmReviewCancelCallbackListener(dialog, callback);
    }

    @Override
    public void onClick(View view) {
        FilmReviewDialogs.dismissAndCancel(this.dialog, this.callback, view);
    }
}
