/*
 * Moves an extracted video frame from VideoFrameThread onto the main thread, where run passes it
 * to notifyFrame; the frame is null when extraction failed.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.graphics.Bitmap;

final class FramePostRunnable implements Runnable {
    private final VideoFrameThread owner;
    private final Bitmap frame;

    private FramePostRunnable(VideoFrameThread owner, Bitmap frame) {
        this.owner = owner;
        this.frame = frame;
    }

    public static Runnable create(VideoFrameThread owner, Bitmap frame) {
        return new FramePostRunnable(owner, frame);
    }

    @Override
    public void run() {
        owner.notifyFrame(frame);
    }
}
