/*
 * Click listener holding one two-button dialog. On click it passes the dialog and the clicked view
 * to the static DynamicDetailActivity.access$8400, with no activity instance involved.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DialogDismissListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private DialogDismissListener(CommonTwoButtonDialog commonTwoButtonDialog) {
        this.dialog = commonTwoButtonDialog;
    }

    /**
     * Returns a fresh listener on each call.
     */
    public static View.OnClickListener lambdaFactory$(CommonTwoButtonDialog commonTwoButtonDialog) {
        return new DialogDismissListener(commonTwoButtonDialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DynamicDetailActivity.access$8400(this.dialog, view);
    }
}
