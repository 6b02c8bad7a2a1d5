/*
 * Runnable that calls finishRoom on the ChatRoomActivity given to create; each create call returns
 * a new wrapper.
 */
package com.dravenix.lookface.ui.room.chat;

final class FinishRoomRunnable implements Runnable {

    private final ChatRoomActivity activity;

    private FinishRoomRunnable(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChatRoomActivity activity) {
        return new FinishRoomRunnable(activity);
    }

    @Override
    public void run() {
        activity.finishRoom();
    }
}
