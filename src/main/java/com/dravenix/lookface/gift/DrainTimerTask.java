package com.dravenix.lookface.gift;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Ticks on the Timer thread every 1500 ms, first run at once, and does its work on the UI thread.
 * Each tick does one thing: removes one idle row, or shows one queued message.
 */
final class DrainTimerTask extends TimerTask {

    @Override
    public void run() {
        // reset, on the UI thread, clears the context and container: a tick that comes after it
        // does nothing.
        Activity activity = (Activity) GiftAnimationController.context;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (GiftAnimationController.container == null) {
                    return;
                }
                int total = GiftAnimationController.container.getChildCount();
                for (int i = 0; i < total; i++) {
                    AnimMessage msg = (AnimMessage) GiftAnimationController.container.getChildAt(i).getTag();
                    // move out the first item that has not been updated for a while
                    if ((System.currentTimeMillis() - msg.getUpdateTime()) >= 1200L) {
                        GiftAnimationController.animateChildOut(i);
                        return;
                    }
                }

                // show the next queued message while there is room
                if (total < 3 && GiftAnimationController.pendingMessages.size() > 0) {
                    ((Activity) GiftAnimationController.context).runOnUiThread(QueueDrainRunnable.getInstance());
                }
            }
        });
    }

    /**
     * Runs on the UI thread. The head is removed only after it is shown.
     */
    static void drainQueue() {
        AnimMessage pendingMsg = GiftAnimationController.pendingMessages.get(0);
        GiftAnimationController.showMessage(pendingMsg);
        GiftAnimationController.pendingMessages.remove(0);
    }
}
