/*
 * Delivers the saved cover path from an ImageEncodeThread to the main thread, where run calls that
 * thread object's notifyEncoded with the path.
 */
package com.dravenix.lookface.ui.expressionscore.task;

final class EncodePostRunnable implements Runnable {
    private final ImageEncodeThread owner;
    private final String text;

    private EncodePostRunnable(ImageEncodeThread owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(ImageEncodeThread owner, String text) {
        return new EncodePostRunnable(owner, text);
    }

    @Override
    public void run() {
        owner.notifyEncoded(text);
    }
}
