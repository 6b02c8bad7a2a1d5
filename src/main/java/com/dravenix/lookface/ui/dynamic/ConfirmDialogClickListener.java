/*
 * Click listener bound to one two-button dialog. On click it passes that dialog and the clicked
 * view to a static handler on FeedListAdapter.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class ConfirmDialogClickListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private ConfirmDialogClickListener(CommonTwoButtonDialog commonTwoButtonDialog) {
        this.dialog = commonTwoButtonDialog;
    }

    public static View.OnClickListener lambdaFactory$(CommonTwoButtonDialog commonTwoButtonDialog) {
        return new ConfirmDialogClickListener(commonTwoButtonDialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The handler is static, so no adapter instance is held here; the dialog is the only state
        // this listener carries.
        DynamicDetailActivity.FeedListAdapter.onDialogButtonClick(this.dialog, view);
    }
}
