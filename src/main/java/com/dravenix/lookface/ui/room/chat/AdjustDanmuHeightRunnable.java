/*
 * Wraps a ChatRoomActivity in a Runnable whose run calls adjustDanmuHeight on it. The constructor
 * is private, so create is the only way to build one.
 */
package com.dravenix.lookface.ui.room.chat;

final class AdjustDanmuHeightRunnable implements Runnable {

    private final ChatRoomActivity activity;

    private AdjustDanmuHeightRunnable(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChatRoomActivity activity) {
        return new AdjustDanmuHeightRunnable(activity);
    }

    @Override
    public void run() {
        activity.adjustDanmuHeight();
    }
}
