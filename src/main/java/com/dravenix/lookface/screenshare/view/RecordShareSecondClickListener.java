/*
 * Routes clicks to a RecordShareDialog. create is the only way to build one, and each click passes
 * the clicked view unchanged to the captured dialog's onSecondOptionClick method.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;

final class RecordShareSecondClickListener implements View.OnClickListener {
    private final RecordShareDialog dialog;

    private RecordShareSecondClickListener(RecordShareDialog recordShareDialog) {
        this.dialog = recordShareDialog;
    }

    public static View.OnClickListener create(RecordShareDialog recordShareDialog) {
        return new RecordShareSecondClickListener(recordShareDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onSecondOptionClick(view);
    }
}
