/*
 * Receives RTC engine callbacks, logs the ones it forwards, and wraps each in a small task object
 * posted to the main looper. That task later calls back into the matching notify method, which
 * passes the event to the current RtcListener if one is set. Only the notify methods read the
 * listener field, and they run when the task runs, so the listener in place at delivery time gets
 * the event; one cleared in between gets nothing. Rejoin, first local frame, audio volume,
 * connection interrupted and connection lost callbacks are accepted and dropped.
 */
package com.dravenix.lookface.manager.engine;

import android.os.Handler;
import android.os.Looper;

import com.dravenix.base.utils.MLogWriter;
import com.dravenix.video.rtcengine.IRTCEngineEventHandler;

/**
 * 实时音视频事件监听
 * {@link RtcEventHandler}
 */
class RtcEventHandler implements IRTCEngineEventHandler {
    /**
     * Bound to the main looper, so every posted task runs on the UI thread no matter which thread
     * the engine calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private MLogWriter logWriter = new MLogWriter("EngineEvent");

    /**
     * Null until a listener is set and null again after RtcManager.clearEventListener; each notify
     * method checks it before use.
     */
    private RtcListener listener;

    /**
     * Returns this so the call can be chained.
     */
    RtcEventHandler setListener(RtcListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Posting, not calling directly, is what moves listener code off the engine's callback thread
     * and keeps events in the order they were posted.
     */
    private void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    @Override
    public void onJoinChannelSuccess(final String channel, int uid, final int elapsed) {
        // The mask prints the uid as unsigned for the log, e.g. a uid of -1 prints as 4294967295;
        // the task still receives the signed value.
        logWriter.e("Debug onJoinChannelSuccess " + channel + " uid: " + (uid & 0xFFFFFFFFL) + " " + elapsed);
        postToMain(JoinChannelSuccessTask.create(this, channel, uid, elapsed));
    }

    /**
     * Runs on the main thread from JoinChannelSuccessTask and reads the listener at that moment,
     * not when the callback arrived.
     */
    void notifyJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (listener != null) {
            listener.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    /**
     * Rejoin callbacks are neither logged nor forwarded, so listeners never see a rejoin.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onLeaveChannel() {
        logWriter.e("Debug onLeaveChannel");
        postToMain(LeaveChannelTask.create(this));
    }

    final void notifyLeaveChannel() {
        if (listener != null) {
            listener.onLeaveChannel();
        }
    }

    /**
     * The first local frame is not forwarded; only the first remote decoded frame reaches the
     * listener.
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height) {
        logWriter.e("Debug onFirstRemoteVideoDecoded, uid: " + (uid & 0xFFFFFFFFL) + ", WxH: " + width + "," + height);
        postToMain(FirstRemoteVideoTask.create(this, uid, width, height));
    }

    /**
     * Runs on the main thread from FirstRemoteVideoTask.
     */
    void notifyFirstRemoteVideoDecoded(int uid, int width, int height) {
        if (listener != null) {
            listener.onFirstRemoteVideoDecoded(uid, width, height);
        }
    }

    @Override
    public void onAudioVolumeIndication(
        RTCAudioVolume[] speakers, int totalVolume) {
    }

    @Override
    public void onConnectionInterrupted() {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onUserJoined(int uid) {
        logWriter.e("Debug onUserJoined, uid: " + (uid & 0xFFFFFFFFL));
        postToMain(UserJoinedTask.create(this, uid));
    }

    /**
     * Runs on the main thread from UserJoinedTask; RtcManager does not create a remote view by
     * itself, so the listener must call setupRemoteVideo if it wants one.
     */
    final void notifyUserJoined(int uid) {
        if (listener != null) {
            listener.onUserJoined(uid);
        }
    }

    @Override
    public void onUserOffline(int uid) {
        logWriter.e("Debug onUserOffline, uid: " + (uid & 0xFFFFFFFFL));
        postToMain(UserOfflineTask.create(this, uid));
    }

    /**
     * Runs on the main thread from UserOfflineTask; the manager's view entries for the uid stay
     * until removeUser or removeRemoteUsers is called.
     */
    final void notifyUserOffline(int uid) {
        if (listener != null) {
            listener.onUserOffline(uid);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        logWriter.e("Debug onUserMuteAudio, uid: " + (uid & 0xFFFFFFFFL) + ", muted " + muted);
        postToMain(UserMuteAudioTask.create(this, uid, muted));
    }

    final void notifyUserMuteAudio(int uid, boolean muted) {
        if (listener != null) {
            listener.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        // Logs the uid twice, first as signed and then as unsigned.
        logWriter.e("Debug onUserMuteVideo, " + uid + " " + (uid & 0xFFFFFFFFL) + ", muted " + muted);
        postToMain(UserMuteVideoTask.create(this, uid, muted));
    }

    final void notifyUserMuteVideo(int uid, boolean muted) {
        if (listener != null) {
            listener.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        logWriter.e("Debug onUserEnableVideo, " + uid + " " + (uid & 0xFFFFFFFFL) + ", muted " + enabled);
        postToMain(UserEnableVideoTask.create(this, uid, enabled));
    }

    final void notifyUserEnableVideo(int uid, boolean enabled) {
        if (listener != null) {
            listener.onUserEnableVideo(uid, enabled);
        }
    }

    @Override
    public void onCameraReady() {
        logWriter.e("Debug onCameraReady");
        postToMain(CameraReadyTask.create(this));
    }

    /**
     * Runs on the main thread from CameraReadyTask.
     */
    final void notifyCameraReady() {
        if (listener != null) {
            listener.onCameraReady();
        }
    }

    @Override
    public void onVideoStopped() {
        logWriter.e("Debug onVideoStopped");
        postToMain(VideoStoppedTask.create(this));
    }

    final void notifyVideoStopped() {
        if (listener != null) {
            listener.onVideoStopped();
        }
    }

    /**
     * The error code is passed along unchanged; nothing here maps or filters it.
     */
    @Override
    public void onError(int error) {
        logWriter.e("Debug onError, Error code: " + error);
        postToMain(ErrorTask.create(this, error));
    }

    void notifyError(int error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
