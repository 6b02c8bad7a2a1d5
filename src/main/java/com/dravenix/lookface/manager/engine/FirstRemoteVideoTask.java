/*
 * Moves the first-decoded-remote-frame event onto the main thread. It captures the uid and frame
 * size when RtcEventHandler gets the callback, and replays them to notifyFirstRemoteVideoDecoded
 * once the main looper runs it.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 远端第一帧
 * {@link FirstRemoteVideoTask}
 */
final class FirstRemoteVideoTask implements Runnable {
    private final RtcEventHandler handler;
    private final int uid;
    private final int width;
    private final int height;

    private FirstRemoteVideoTask(RtcEventHandler handler, int uid, int width, int height) {
        this.handler = handler;
        this.uid = uid;
        this.width = width;
        this.height = height;
    }

    /**
     * Static factory with a private constructor, so RtcEventHandler builds each instance here with
     * values that never change afterwards.
     */
    public static Runnable create(RtcEventHandler handler, int uid, int width, int height) {
        return new FirstRemoteVideoTask(handler, uid, width, height);
    }

    @Override
    public void run() {
        handler.notifyFirstRemoteVideoDecoded(uid, width, height);
    }
}
