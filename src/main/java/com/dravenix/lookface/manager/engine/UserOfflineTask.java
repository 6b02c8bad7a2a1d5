/*
 * Moves a user-offline event onto the main thread, where run() passes the captured uid to
 * notifyUserOffline; no view cleanup happens on this path.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 用户下线
 * {@link UserOfflineTask}
 */
final class UserOfflineTask implements Runnable {
    private final RtcEventHandler handler;
    private final int uid;

    private UserOfflineTask(RtcEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    public static Runnable create(RtcEventHandler handler, int uid) {
        return new UserOfflineTask(handler, uid);
    }

    @Override
    public void run() {
        handler.notifyUserOffline(uid);
    }
}
