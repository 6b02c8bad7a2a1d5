/*
 * Moves a user-joined event onto the main thread, where run() passes the captured uid to the
 * handler's notifyUserJoined, which forwards it to the current listener, if one is set.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 用户加入
 * {@link UserJoinedTask}
 */
final class UserJoinedTask implements Runnable{
    private final RtcEventHandler handler;
    private final int uid;

    private UserJoinedTask(RtcEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    public static Runnable create(RtcEventHandler handler, int uid) {
        return new UserJoinedTask(handler, uid);
    }


    @Override
    public void run() {
        handler.notifyUserJoined(uid);
    }
}
