/*
 * Moves a camera-ready event onto the main thread: RtcEventHandler posts an instance to the main
 * looper, and run() then calls the handler's notifyCameraReady there.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 摄像头就绪
 * {@link CameraReadyTask}
 */
final class CameraReadyTask implements Runnable {
    private final RtcEventHandler handler;

    private CameraReadyTask(RtcEventHandler handler) {
        this.handler = handler;
    }

    public static Runnable create(RtcEventHandler handler) {
        return new CameraReadyTask(handler);
    }

    @Override
    public void run() {
        handler.notifyCameraReady();
    }
}
