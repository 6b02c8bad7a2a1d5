/*
 * Carries a snapshot bitmap from the polling thread to the main thread: PollingThread posts this
 * runnable, and when run it passes the bitmap to that thread object's showBitmap.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.graphics.Bitmap;

final class DispatchBitmapRunnable implements Runnable {
    private final PollingThread owner;
    private final Bitmap bitmap;

    private DispatchBitmapRunnable(PollingThread owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public static Runnable create(PollingThread owner, Bitmap bitmap) {
        return new DispatchBitmapRunnable(owner, bitmap);
    }

    @Override
    public void run() {
        owner.showBitmap(bitmap);
    }
}
