/*
 * Moves a remote user's video enable or disable event onto the main thread. The uid and flag are
 * captured when the callback arrives and passed to notifyUserEnableVideo when the main looper runs
 * the task.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 某人视频
 * {@link UserEnableVideoTask}
 */
final class UserEnableVideoTask implements Runnable{
    private final RtcEventHandler handler;
    private final int uid;
    /**
     * True when the remote user turned video on, as received from the engine.
     */
    private final boolean enabled;

    private UserEnableVideoTask(RtcEventHandler handler, int uid, boolean enabled) {
        this.handler = handler;
        this.uid = uid;
        this.enabled = enabled;
    }

    public static Runnable create(RtcEventHandler handler, int uid, boolean enabled) {
        return new UserEnableVideoTask(handler, uid, enabled);
    }

    @Override
    public void run() {
        handler.notifyUserEnableVideo(uid, enabled);
    }
}
