/*
 * Routes clicks to a RecordShareDialog. create is the only way to build one, and each click passes
 * the clicked view unchanged to the captured dialog's onFourthOptionClick method.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;

final class RecordShareFourthClickListener implements View.OnClickListener {
    private final RecordShareDialog dialog;

    private RecordShareFourthClickListener(RecordShareDialog recordShareDialog) {
        this.dialog = recordShareDialog;
    }

    public static View.OnClickListener create(RecordShareDialog recordShareDialog) {
        return new RecordShareFourthClickListener(recordShareDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onFourthOptionClick(view);
    }
}
