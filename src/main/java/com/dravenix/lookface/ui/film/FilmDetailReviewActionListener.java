/*
 * Handles clicks on the review-action dialog's confirm button. It carries three values, the
 * activity, the dialog and the callback the dialog was built with, and passes all of them
 * unchanged to one static activity method.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailReviewActionListener implements View.OnClickListener {
    private final FilmDetailActivity activity;
    private final CommonTwoButtonDialog dialog;
    private final FilmDetailActivity.ReviewActionCallback callback;

    private FilmDetailReviewActionListener(FilmDetailActivity activity, CommonTwoButtonDialog dialog, FilmDetailActivity.ReviewActionCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static View.OnClickListener create(FilmDetailActivity activity, CommonTwoButtonDialog dialog, FilmDetailActivity.ReviewActionCallback callback) {
        return new FilmDetailReviewActionListener(activity, dialog, callback);
    }

    @Override
    public void onClick(View view) {
        // The activity is passed as an argument here, not used as the receiver, unlike the confirm
        // listeners for the numbered dialogs.
        FilmDetailActivity.onReviewActionDialogConfirmClick(this.activity, this.dialog, this.callback, view);
    }
}
