/*
 * Moves the video-stopped event onto the main thread, where run() calls the handler's
 * notifyVideoStopped; it carries no data of its own.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 视频停止
 * {@link VideoStoppedTask}
 */
final class VideoStoppedTask implements Runnable{
    private final RtcEventHandler handler;

    private VideoStoppedTask(RtcEventHandler handler) {
        this.handler = handler;
    }

    public static Runnable create(RtcEventHandler handler) {
        return new VideoStoppedTask(handler);
    }

    @Override
    public void run() {
        handler.notifyVideoStopped();
    }
}
