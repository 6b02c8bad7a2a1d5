/*
 * Handles clicks on the third dialog's confirm button. It keeps the activity and the dialog, and
 * forwards each click, with the view, to the activity's instance confirm method.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class FilmDetailThirdDialogConfirmListener implements View.OnClickListener {
    private final FilmDetailActivity activity;
    private final CommonTwoButtonDialog dialog;

    private FilmDetailThirdDialogConfirmListener(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener create(FilmDetailActivity activity, CommonTwoButtonDialog dialog) {
        return new FilmDetailThirdDialogConfirmListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        this.activity.onThirdDialogConfirmClick(this.dialog, view);
    }
}
