/*
 * Moves the leave-channel event onto the main thread, where run() calls the handler's
 * notifyLeaveChannel; it carries no data of its own.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 离开频道
 * {@link LeaveChannelTask}
 */
final class LeaveChannelTask implements Runnable {
    private final RtcEventHandler handler;

    private LeaveChannelTask(RtcEventHandler handler) {
        this.handler = handler;
    }

    public static Runnable create(RtcEventHandler handler) {
        return new LeaveChannelTask(handler);
    }

    @Override
    public void run() {
        handler.notifyLeaveChannel();
    }
}
