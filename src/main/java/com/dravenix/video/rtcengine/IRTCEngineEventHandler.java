/*
 * Callbacks an RTC engine reports to the app: channel join, rejoin and leave, remote users
 * joining, leaving and muting, first frames, connection loss, errors and camera readiness.
 * RTCAudioVolume pairs a user id with a volume for onAudioVolumeIndication.
 */
package com.dravenix.video.rtcengine;

public interface IRTCEngineEventHandler {

    void onFirstLocalVideoFrame(int width, int height, int elapsed);
    void onUserJoined(int uid);
    void onUserOffline(int uid);
    void onUserMuteAudio(int uid, boolean muted);
    void onUserMuteVideo(int uid, boolean muted);
    void onUserEnableVideo(int uid, boolean enabled);
    void onVideoStopped();
    void onFirstRemoteVideoDecoded(int uid, int width, int height);
    void onError(int err);
    void onConnectionInterrupted();
    void onConnectionLost();
    void onRejoinChannelSuccess(String channel, int uid, int elapsed);
    void onJoinChannelSuccess(String channel, int uid, int elapsed);
    void onCameraReady();
    void onLeaveChannel();
    void onAudioVolumeIndication(RTCAudioVolume[] speaker,int totalVolume);
    class RTCAudioVolume{
        public int uid;
        public int volume;
    }
}
