/*
 * Click listener that passes the clicked view and the dialog bound at creation to the static
 * VideoRecommendListActivity.dismissDialog, so it holds no reference to an activity.
 */
package com.dravenix.lookface.ui.player;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DialogCancelListener implements View.OnClickListener {

    private final CommonTwoButtonDialog dialog;

    private DialogCancelListener(CommonTwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
        return new DialogCancelListener(dialog);
    }

    @Override
    public void onClick(View v) {
        VideoRecommendListActivity.dismissDialog(dialog, v);
    }
}
