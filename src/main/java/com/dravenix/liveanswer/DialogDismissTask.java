/*
 * Wraps a ResurrectionDialog in a Runnable that calls dismissAllowingStateLoss on it when run; the
 * constructor is private, so create is the only way to build one.
 */
package com.dravenix.liveanswer;

import com.dravenix.liveanswer.dialog.ResurrectionDialog;

final class DialogDismissTask implements Runnable {

    private final ResurrectionDialog dialog;

    private DialogDismissTask(ResurrectionDialog dialog) {
        this.dialog = dialog;
    }

    public static Runnable create(ResurrectionDialog dialog) {
        return new DialogDismissTask(dialog);
    }

    @Override
    public void run() {
        dialog.dismissAllowingStateLoss();
    }
}
