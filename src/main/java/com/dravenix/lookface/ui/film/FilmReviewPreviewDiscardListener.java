/*
 * Handles the dismiss button of the preview screen's cancel prompt. It holds only the dialog and
 * passes it, with the view, to a static preview-activity method.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmReviewPreviewDiscardListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private FilmReviewPreviewDiscardListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new FilmReviewPreviewDiscardListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FilmReviewPreviewActivity.onCancelDismiss(this.dialog, view);
    }
}
