/*
 * Routes clicks to a RecordShareDialog. create is the only way to build one, and each click passes
 * the clicked view unchanged to the captured dialog's onFirstOptionClick method.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;

final class RecordShareFirstClickListener implements View.OnClickListener {
    private final RecordShareDialog dialog;

    private RecordShareFirstClickListener(RecordShareDialog recordShareDialog) {
        this.dialog = recordShareDialog;
    }

    public static View.OnClickListener create(RecordShareDialog recordShareDialog) {
        return new RecordShareFirstClickListener(recordShareDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onFirstOptionClick(view);
    }
}
