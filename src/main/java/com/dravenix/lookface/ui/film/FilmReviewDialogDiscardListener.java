/*
 * Handles the discard prompt's positive button. Through the helper, it closes the dialog and then
 * finishes the stored activity, so the screen that showed the prompt is closed along with it.
 */
package com.dravenix.lookface.ui.film;

import android.app.Activity;
import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmReviewDialogDiscardListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;
    private final Activity activity;

    private FilmReviewDialogDiscardListener(CommonTwoButtonDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog, Activity activity) {
        return new FilmReviewDialogDiscardListener(dialog, activity);
    }

    @Override
    public void onClick(View view) {
        FilmReviewDialogs.dismissAndFinish(this.dialog, this.activity, view);
    }
}
