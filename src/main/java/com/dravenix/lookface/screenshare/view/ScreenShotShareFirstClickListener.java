/*
 * Routes clicks to a ScreenShotShareDialog. create is the only way to build one, and each click
 * passes the clicked view unchanged to the captured dialog's onFirstOptionClick method.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;

final class ScreenShotShareFirstClickListener implements View.OnClickListener {
    private final ScreenShotShareDialog dialog;

    private ScreenShotShareFirstClickListener(ScreenShotShareDialog screenShotShareDialog) {
        this.dialog = screenShotShareDialog;
    }

    public static View.OnClickListener create(ScreenShotShareDialog screenShotShareDialog) {
        return new ScreenShotShareFirstClickListener(screenShotShareDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onFirstOptionClick(view);
    }
}
