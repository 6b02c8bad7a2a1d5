package com.dravenix.lookface.screenshare.view;

import android.view.View;

/**
 * Each click calls onDownloadClick of the dialog captured at creation with the clicked view;
 * create is the only factory.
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
        this.dialog.onDownloadClick(view);
    }
}
