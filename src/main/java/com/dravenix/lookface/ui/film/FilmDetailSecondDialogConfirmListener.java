/*
 * Handles clicks on the second dialog's confirm button. It keeps the activity and the dialog, and
 * each click calls the activity's instance confirm method with that dialog and the clicked view.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailSecondDialogConfirmListener implements View.OnClickListener {
    private final FilmDetailActivity activity;
    private final CommonTwoButtonDialog dialog;

    private FilmDetailSecondDialogConfirmListener(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener create(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        return new FilmDetailSecondDialogConfirmListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSecondDialogConfirmClick(this.dialog, view);
    }
}
