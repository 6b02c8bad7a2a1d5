package com.dravenix.lookface.manager.engine;

/**
 * 实时音视频 监听
 * {@link RtcListener}
 */
public interface RtcListener {
    /**
     * 建立连接拿到结果
     * @param channel 频道
     * @param uid uid
     * @param elapsed 时间差
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);
    /**
     * All callbacks arrive on the main thread. uid is the engine's signed int, not the unsigned
     * value written to the log.
     */
    void onLeaveChannel();

    /**
     * 发生错误
     * @param error 错误码
     */
    void onError(int error);

    /**
     * 摄像头已就绪
     */
    void onCameraReady();
    void onVideoStopped();

    void onUserJoined(int uid);
    void onUserOffline(int uid);
    void onUserMuteAudio(int uid, boolean muteAudio);
    void onUserMuteVideo(int uid, boolean muted);
    void onUserEnableVideo(int uid, boolean enabled);

    /**
     * 收到远端第一帧
     * @param uid uid
     * @param width 宽
     * @param height 高
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height);
}
