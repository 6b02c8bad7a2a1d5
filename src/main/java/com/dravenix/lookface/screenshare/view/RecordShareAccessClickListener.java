package com.dravenix.lookface.screenshare.view;

import android.view.View;

/**
 * Each click calls RecordShareDialog.access$6900 with the dialog captured at creation and the
 * clicked view; create is the only factory.
 */
final class RecordShareAccessClickListener implements View.OnClickListener {
    private final RecordShareDialog dialog;

    private RecordShareAccessClickListener(RecordShareDialog recordShareDialog) {
        this.dialog = recordShareDialog;
    }

    public static View.OnClickListener create(RecordShareDialog recordShareDialog) {
        return new RecordShareAccessClickListener(recordShareDialog);
    }

    @Override
    public void onClick(View view) {
        RecordShareDialog.access$6900(this.dialog, view);
    }
}
