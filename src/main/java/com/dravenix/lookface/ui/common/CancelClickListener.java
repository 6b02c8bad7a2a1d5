/*
 * Click listener for the cancel button of a two-button dialog; it closes the dialog through
 * FeedActionHandler.dismissDialog.
 */
package com.dravenix.lookface.ui.common;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class CancelClickListener implements View.OnClickListener {
    private final CommonTwoButtonDialog dialog;

    private CancelClickListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Lets other classes get the listener without calling the private constructor.
     */
    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        FeedActionHandler.dismissDialog(dialog, view);
    }
}
