/*
 * Runnable whose run calls the chat activity's showInputMorePanel, so that call can be handed to
 * anything that accepts a Runnable.
 */
package com.dravenix.lookface.ui.im;

final class IMChatRunnable implements Runnable {

    private final IMChatActivity activity;

    private IMChatRunnable(final IMChatActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final IMChatActivity activity) {
        return new IMChatRunnable(activity);
    }

    @Override
    public void run() {
        activity.showInputMorePanel();
    }
}
