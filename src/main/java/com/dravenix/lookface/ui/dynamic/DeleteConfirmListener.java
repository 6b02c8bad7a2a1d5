/*
 * Click listener that remembers an activity, a list position and a dialog. On click it forwards
 * all three, plus the clicked view, to DynamicDetailActivity.access$8200.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DeleteConfirmListener implements View.OnClickListener {
    private final DynamicDetailActivity activity;
    /**
     * Fixed at construction: if the list changes before the click, the stored position is still
     * passed unchanged.
     */
    private final int position;
    private final CommonTwoButtonDialog dialog;

    private DeleteConfirmListener(DynamicDetailActivity dynamicDetailActivity, int i, CommonTwoButtonDialog commonTwoButtonDialog) {
        this.activity = dynamicDetailActivity;
        this.position = i;
        this.dialog = commonTwoButtonDialog;
    }

    public static View.OnClickListener lambdaFactory$(DynamicDetailActivity dynamicDetailActivity, int i, CommonTwoButtonDialog commonTwoButtonDialog) {
        return new DeleteConfirmListener(dynamicDetailActivity, i, commonTwoButtonDialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DynamicDetailActivity.access$8200(this.activity, this.position, this.dialog, view);
    }
}
