/*
 * Click listener that holds only a dialog and, on click, calls the static
 * GameThemeAdapter.onNetworkCancel with that dialog and the clicked view; because the call is
 * static, no adapter instance is captured.
 */
package com.dravenix.game.adapter;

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
    public void onClick(View view) {
        GameThemeAdapter.onNetworkCancel(dialog, view);
    }
}
