/*
 * Gives every RtcListener method an empty body, so a subclass overrides only the events it cares
 * about. Since it is abstract it must be subclassed, and any event left without an override is
 * still delivered by RtcEventHandler but ignored.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 实时音视频监听
 * {@link RtcListenerAdapter}
 */
public abstract class RtcListenerAdapter implements RtcListener{
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onUserJoined(int uid) {

    }

    @Override
    public void onUserOffline(int uid) {

    }

    @Override
    public void onUserMuteAudio(int uid, boolean muteAudio) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height) {

    }
}
