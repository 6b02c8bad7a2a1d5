/*
 * Routes clicks to a ScreenShotShareDialog. create is the only way to build one, and each click
 * passes the clicked view unchanged to the captured dialog's onThirdOptionClick method.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;

final class ScreenShotShareThirdClickListener implements View.OnClickListener {
    private final ScreenShotShareDialog dialog;

    private ScreenShotShareThirdClickListener(ScreenShotShareDialog screenShotShareDialog) {
        this.dialog = screenShotShareDialog;
    }

    public static View.OnClickListener create(ScreenShotShareDialog screenShotShareDialog) {
        return new ScreenShotShareThirdClickListener(screenShotShareDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onThirdOptionClick(view);
    }
}
