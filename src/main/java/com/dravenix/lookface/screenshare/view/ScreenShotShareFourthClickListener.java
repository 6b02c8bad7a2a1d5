/*
 * Routes clicks to a ScreenShotShareDialog. create is the only way to build one, and each click
 * passes the clicked view unchanged to the captured dialog's onFourthOptionClick method, nothing
 * more.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;

final class ScreenShotShareFourthClickListener implements View.OnClickListener {
    private final ScreenShotShareDialog dialog;

    private ScreenShotShareFourthClickListener(ScreenShotShareDialog screenShotShareDialog) {
        this.dialog = screenShotShareDialog;
    }

    public static View.OnClickListener create(ScreenShotShareDialog screenShotShareDialog) {
        return new ScreenShotShareFourthClickListener(screenShotShareDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onFourthOptionClick(view);
    }
}
