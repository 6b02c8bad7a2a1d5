/*
 * Handles the confirm button of the preview screen's cancel prompt. It keeps the activity and the
 * dialog, and forwards each click to the activity's onCancelConfirm with that dialog and the view.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmReviewPreviewDialogListener implements View.OnClickListener {
    private final FilmReviewPreviewActivity activity;
    private final CommonTwoButtonDialog dialog;

    private FilmReviewPreviewDialogListener(FilmReviewPreviewActivity activity, CommonTwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener create(FilmReviewPreviewActivity activity, CommonTwoButtonDialog dialog) {
        return new FilmReviewPreviewDialogListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCancelConfirm(this.dialog, view);
    }
}
