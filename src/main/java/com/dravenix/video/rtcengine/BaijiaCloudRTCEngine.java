/*
 * An RTCEngine that RTCEngine.create builds for RTC_SDK_PROVIDER_BAIJIACLOUD. Its session, view,
 * audio, video, publishing, recording and data-push methods change no state: int methods return 0,
 * the view and snapshot getters return null, and the void ones do nothing. Only the beauty methods
 * do work, by passing up to RTCEngine, which forwards them to the STBeautyEngine that the base
 * constructor installs.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import com.dravenix.video.cameraengine.FrameArriveOberserver;

public class BaijiaCloudRTCEngine extends RTCEngine {

    /**
     * Returning 0, never a negative value, is what lets RTCEngine.create keep this object as the
     * shared instance.
     */
    @Override
    public int create(Context context) {
        return 0;
    }

    @Override
    public void destroy() {

    }

    /**
     * Returns null, so RTCEngine.createRenderView gives callers null while this engine is the
     * instance; getCameraRenderView below does the same for createCameraRenderView.
     */
    @Override
    public SurfaceView getRenderView(Context context) {
        return null;
    }

    @Override
    public SurfaceView getCameraRenderView(Context context) {
        return null;
    }

    @Override
    public int setClientRole(int role) {
        return 0;
    }

    @Override
    public int setupLocalVideo(RTCVideoView videoView) {
        return 0;
    }

    @Override
    public int setupLocalVideo(GLSurfaceView videoView, FrameArriveOberserver observer) {
        return 0;
    }

    @Override
    public int setupRemoteVideo(RTCVideoView videoView) {
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    /**
     * Returns 0 without joining anything; no IRTCEngineEventHandler callback is invoked from this
     * class, so callers waiting for onJoinChannelSuccess get none from it.
     */
    @Override
    public int joinChannel(String roomName, long channelId) {
        return 0;
    }

    @Override
    public int leaveChannel(String roomName) {
        return 0;
    }

    @Override
    public int enableAudio() {
        return 0;
    }

    @Override
    public int disableAudio() {
        return 0;
    }

    @Override
    public int enableVideo() {
        return 0;
    }

    @Override
    public int disableVideo() {
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, boolean swap) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean mute) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    @Override
    public void stopCameraSurfaceView() {

    }


    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    /**
     * RTCEngine.setBlurLevel returns 0 when no beauty engine is set and otherwise returns that
     * engine's result; the four level setters below follow the same path.
     */
    @Override
    public int setBlurLevel(float level) {
        return super.setBlurLevel(level);
    }

    @Override
    public int setColorLevel(float level) {
        return super.setColorLevel(level);
    }

    @Override
    public int setRedLevel(float level) {
        return super.setRedLevel(level);
    }

    @Override
    public int setEyeEnlargingLevel(float level) {
        return super.setEyeEnlargingLevel(level);
    }

    @Override
    public int setCheekThinningLevel(float level) {
        return super.setCheekThinningLevel(level);
    }


    /**
     * The base setSticker and setFilter pass the value to the current beauty engine and skip the
     * call when none is set.
     */
    @Override
    public void setSticker(String sticker) {
        super.setSticker(sticker);
    }

    @Override
    public void setFilter(int filterType) {
        super.setFilter(filterType);
    }

    /**
     * Returns 0 for any camera state; no camera is consulted.
     */
    @Override
    public int getCameraStatus() {
        return 0;
    }

    @Override
    public int setVideoCompositingLayout(RTCVideoCompositingLayout layout) {
        return 0;
    }

    @Override
    public int clearVideoCompositingLayout() {
        return 0;
    }

    @Override
    public int configPublisher(String publisherConfigJsonStr, int width, boolean isDefault) {
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    @Override
    public int clearPublisher() {
        return 0;
    }

    @Override
    public int startRecording(Context context, MediaProjection mediaProjection, int quality, String url) {
        return 0;
    }

    @Override
    public int stopRecording() {
        return 0;
    }

    /**
     * Returns null; startRecording starts no recorder here, so there is no frame to return.
     */
    @Override
    public Bitmap getRecordingSnapShot() {
        return null;
    }

    @Override
    public int pushAudioData(byte[] data, int sampleBytes, int sampleRate, int numOfChannels) {
        return 0;
    }

    @Override
    public int pushVideoData(byte[] data, int size, int width, int height) {
        return 0;
    }

    @Override
    public int enableInjectRTMP() {
        return 0;
    }

    @Override
    public int disableInjectRTMP() {
        return 0;
    }

}
