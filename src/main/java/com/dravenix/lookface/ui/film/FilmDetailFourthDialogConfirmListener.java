/*
 * Handles clicks on the fourth dialog's confirm button. It keeps the activity and the dialog, and
 * forwards each click, with the view, to the activity's own confirm method.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailFourthDialogConfirmListener implements View.OnClickListener {
    private final FilmDetailActivity activity;
    private final CommonTwoButtonDialog dialog;

    private FilmDetailFourthDialogConfirmListener(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener create(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        return new FilmDetailFourthDialogConfirmListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        this.activity.onFourthDialogConfirmClick(this.dialog, view);
    }
}
