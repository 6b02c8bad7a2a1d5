/*
 * Click listener that passes its dialog and the clicked view to the static
 * VideoRecommendListActivity.cancelDialog; it is built like DialogCancelListener but calls
 * cancelDialog instead of dismissDialog.
 */
package com.dravenix.lookface.ui.player;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DialogDismissListener implements View.OnClickListener {

    private final CommonTwoButtonDialog dialog;

    private DialogDismissListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new DialogDismissListener(dialog);
    }

    @Override
    public void onClick(View v) {
        VideoRecommendListActivity.cancelDialog(dialog, v);
    }
}
