/*
 * Moves a remote user's audio mute change onto the main thread. The uid and mute flag are captured
 * at callback time and passed to notifyUserMuteAudio, and from there to the listener, when the
 * main looper runs it.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 某人静音自己
 * {@link UserMuteAudioTask}
 */
final class UserMuteAudioTask implements Runnable{
    private final RtcEventHandler handler;
    private final int uid;
    private final boolean muted;

    private UserMuteAudioTask(RtcEventHandler handler, int uid, boolean muted) {
        this.handler = handler;
        this.uid = uid;
        this.muted = muted;
    }

    public static Runnable create(RtcEventHandler handler, int uid, boolean muted) {
        return new UserMuteAudioTask(handler, uid, muted);
    }

    @Override
    public void run() {
        handler.notifyUserMuteAudio(uid, muted);
    }
}
