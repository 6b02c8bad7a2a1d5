package com.dravenix.lookface.screenshare.view;

/**
 * Calls the dialog's hideTip when run; it holds the dialog in a final field for as long
 * as it exists.
 */
final class ShareBoardRunnable implements Runnable {
    private final ShareBoardDialog dialog;

    private ShareBoardRunnable(ShareBoardDialog shareBoardDialog) {
        this.dialog = shareBoardDialog;
    }

    public static Runnable create(ShareBoardDialog shareBoardDialog) {
        return new ShareBoardRunnable(shareBoardDialog);
    }

    @Override
    public void run() {
        this.dialog.hideTip();
    }
}
