/*
 * Moves a remote user's video mute change onto the main thread. The uid and mute flag are captured
 * at callback time and passed to notifyUserMuteVideo, and from there to the listener, when the
 * main looper runs it.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 某人静视频自己
 * {@link UserMuteVideoTask}
 */
final class UserMuteVideoTask implements Runnable{
    private final RtcEventHandler handler;
    private final int uid;
    private final boolean muted;

    private UserMuteVideoTask(RtcEventHandler handler, int uid, boolean muted) {
        this.handler = handler;
        this.uid = uid;
        this.muted = muted;
    }

    public static Runnable create(RtcEventHandler handler, int uid, boolean muted) {
        return new UserMuteVideoTask(handler, uid, muted);
    }

    @Override
    public void run() {
        handler.notifyUserMuteVideo(uid, muted);
    }
}
