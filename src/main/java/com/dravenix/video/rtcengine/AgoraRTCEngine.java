/*
 * Wraps an Agora RtcEngine behind the RTCEngine interface. create() builds the engine with the
 * event handler made in the constructor, turns on an external video source, sets the audio frame
 * formats and tries to attach the native audio observer. Camera frames from a CameraView arrive at
 * onNewFrameArrive and are pushed to the engine as external frames, unless RTMP injection is on;
 * then only pushVideoData and pushAudioData feed it. Agora callbacks are forwarded to the
 * inherited eventHandler, and mixed audio frames go to a ScreenRecorder while one runs. The
 * mIsAudience and mIsInjectRTMP flags decide which push path is open; joinChannel, leaveChannel
 * and the inject methods set them.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceView;

import com.dravenix.video.cameraengine.CameraView;
import com.dravenix.video.cameraengine.FrameArriveOberserver;
import com.dravenix.video.cameraengine.ICameraView;
import com.dravenix.video.rtcengine.recorder.AudioFrame;
import com.dravenix.video.rtcengine.recorder.ScreenRecorder;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

import java.nio.ByteBuffer;

/**
 * Implements the frame observer so that getCameraRenderView can register this instance with its
 * CameraView, which routes camera frames into onNewFrameArrive.
 */
public class AgoraRTCEngine extends RTCEngine implements FrameArriveOberserver {
    /** 定义你的应用 app Id **/
    private final String appId = "YOUR_AGORA_APP_ID";

    /**
     * Null until create() succeeds and again after destroy(); most methods check it first and
     * return -1 or 0 when it is null.
     */
    private RtcEngine agoraEngine;
    private IRtcEngineEventHandler agoraEventHandler;

    /**
     * Stays null if create() has not run or the native plugin failed to link, and pushAudioData,
     * the inject methods and leaveChannel then skip it.
     */
    private AudioDataObserver audioDataObserver;
    private IAudioEventHandler audioEventHandler;

    /**
     * Set only by getCameraRenderView while an engine exists; until then preview, camera switching
     * and video toggling skip the camera, and getCameraStatus returns -1.
     */
    private CameraView cameraView;
    private ICameraView mCameraSurfaceTextureCallback;

    /**
     * Copied from the rotate argument of configPublisher: true keeps width by height for both the
     * publisher size and the compositing canvas, false swaps them.
     */
    private boolean mRtmpPublishMode = false;
    /**
     * Overwritten per profile by configPublisher and reused by setVideoCompositingLayout, so the
     * canvas matches the published size.
     */
    private int mPublishVideoWidth = 640;
    private int mPublishVideoHeight = 360;

    private ScreenRecorder screenRecorder = null;

    /**
     * Set to false by joinChannel whatever the join returns, and back to true by leaveChannel.
     * While it is true, pushAudioData and pushVideoData drop their data. startRecording passes its
     * current value to the ScreenRecorder.
     */
    private boolean mIsAudience = true;

    /**
     * One audio format serves both the recording and the mixed frame callbacks: 44100 Hz, 2
     * channels, 2048 samples per call. joinChannel applies the recording values again.
     */
    private final int RECORD_SAMPLE_RATE = 44100;
    private final int RECORD_CHANNELS = 2;
    private final int RECORD_SAMPLES = 2048;

    /**
     * While this is true, camera frames from onNewFrameArrive are dropped and only pushVideoData
     * reaches the engine, so one source feeds the video at a time. disableInjectRTMP and
     * leaveChannel clear it.
     */
    private boolean mIsInjectRTMP = false;

    public AgoraRTCEngine() {
        // onDrawFrame runs each camera texture through the beauty engine of the RTCEngine
        // singleton and returns that engine's result to CameraView. onDetachedFromWindow resets
        // the beauty texture id only while an Agora engine exists.
        mCameraSurfaceTextureCallback = new ICameraView() {
            @Override
            public void onSurfaceCreated() {
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
            }

            @Override
            public void onSurfaceDestroyed() {
            }

            @Override
            public int onDrawFrame(ByteBuffer buffer, int textureID, int w, int h, int orientation) {
                return RTCEngine.getInstance().getBeautyEngine().renderProcess(buffer, textureID, w, h, orientation);
            }

            @Override
            public void onDetachedFromWindow() {
                if (agoraEngine != null) {
                    RTCEngine.getInstance().getBeautyEngine().resetBeautyTextureid();
                }
            }
        };

        // Receives frames through AudioDataObserver's static callbacks. Only mixed frames are
        // used; each is wrapped in an AudioFrame and fed to the recorder while one is running.
        audioEventHandler = new IAudioEventHandler() {
            @Override
            public void onRecordAudioFrame(final byte[] buffer, int sampleRate, int channels, int bytesPerSample, int samplesPerCall) {
            }

            @Override
            public void onPlaybackAudioFrame(final byte[] buffer, int sampleRate, int channels, int bytesPerSample, int samplesPerCall) {
            }

            @Override
            public void onMixedAudioFrame(final byte[] buffer, int sampleRate, int channels, int bytesPerSample, int samplesPerCall) {
                Log.i("RTCEngine", "onMixedAudioFrame, before feedData");
                // Reads the field once so that the null check and feedData use the same reference,
                // even if stopRecording clears the field in between.
                ScreenRecorder recorder = screenRecorder;
                if (recorder != null) {
                    AudioFrame audioFrame = new AudioFrame();
                    audioFrame.setData(buffer);
                    // Microseconds from the monotonic clock, e.g. a nanoTime of 5,000,000,000
                    // gives a timestamp of 5,000,000.
                    audioFrame.setTimestamp(System.nanoTime() / 1000);
                    recorder.feedData(audioFrame);
                }
            }
        };

        // Each forwarded callback checks eventHandler first because it may be unset. Some drop
        // arguments the wrapper interface has no slot for, such as elapsed, reason or the leave
        // stats. Overrides that only call super add nothing.
        agoraEventHandler = new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                if (eventHandler != null) {
                    eventHandler.onJoinChannelSuccess(channel, uid, elapsed);
                }
            }

            @Override
            public void onError(int err) {
                if (eventHandler != null) {
                    eventHandler.onError(err);
                }
            }

            @Override
            public void onCameraReady() {
                if (eventHandler != null) {
                    eventHandler.onCameraReady();
                }
            }

            @Override
            public void onVideoStopped() {
                if (eventHandler != null) {
                    eventHandler.onVideoStopped();
                }
            }

            @Override
            public void onLeaveChannel(RtcStats stats) {
                if (eventHandler != null) {
                    eventHandler.onLeaveChannel();
                }
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                if (eventHandler != null) {
                    eventHandler.onUserJoined(uid);
                }
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                if (eventHandler != null) {
                    eventHandler.onUserOffline(uid);
                }
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                if (eventHandler != null) {
                    eventHandler.onUserMuteAudio(uid, muted);
                }
            }

            @Override
            public void onUserMuteVideo(int uid, boolean muted) {
                if (eventHandler != null) {
                    eventHandler.onUserMuteVideo(uid, muted);
                }
            }

            @Override
            public void onUserEnableVideo(int uid, boolean enabled) {
                if (eventHandler != null) {
                    eventHandler.onUserEnableVideo(uid, enabled);
                }
            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
                if (eventHandler != null) {
                    eventHandler.onFirstLocalVideoFrame(width, height, elapsed);
                }
            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                if (eventHandler != null) {
                    eventHandler.onFirstRemoteVideoDecoded(uid, width, height);
                }
            }

            @Override
            public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                if (eventHandler != null) {
                    eventHandler.onRejoinChannelSuccess(channel, uid, elapsed);
                }
            }

            @Override
            public void onConnectionInterrupted() {
                if (eventHandler != null) {
                    eventHandler.onConnectionInterrupted();
                }
            }

            @Override
            public void onConnectionLost() {
                if (eventHandler != null) {
                    eventHandler.onConnectionLost();
                }
            }

            @Override
            public void onLocalVideoStats(LocalVideoStats stats) {

                super.onLocalVideoStats(stats);
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }

            @Override
            public void onVideoSizeChanged(int uid, int width, int height, int rotation) {

                super.onVideoSizeChanged(uid, width, height, rotation);
            }

            @Override
            public void onStreamMessage(int uid, int streamId, byte[] data) {

                super.onStreamMessage(uid, streamId, data);
            }

            @Override
            public void onAudioMixingFinished() {

                super.onAudioMixingFinished();
            }

            @Override
            public void onRequestChannelKey() {

                super.onRequestChannelKey();
            }

            @Override
            public void onAudioRouteChanged(int routing) {

                super.onAudioRouteChanged(routing);
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                // An empty speakers array produces no callback at all. Otherwise each entry's uid
                // and volume are copied by index; two speakers, for example, give an array of two
                // RTCAudioVolume objects.
                if (eventHandler != null && speakers.length > 0) {
                    IRTCEngineEventHandler.RTCAudioVolume[] volumes = new IRTCEngineEventHandler.RTCAudioVolume[speakers.length];
                    for (int i = 0; i < speakers.length; i++) {
                        volumes[i] = new IRTCEngineEventHandler.RTCAudioVolume();
                        volumes[i].uid = speakers[i].uid;
                        volumes[i].volume = speakers[i].volume;
                    }
                    eventHandler.onAudioVolumeIndication(volumes, totalVolume);
                }
            }
        };
    }

    /**
     * Returns -1 and leaves agoraEngine null if the engine cannot be built; otherwise it returns 0
     * even when the audio observer is unavailable. Every later step calls the new engine, so
     * creation must come first. The external video source is set here because video comes from
     * frames pushed in onNewFrameArrive.
     */
    @Override
    public int create(Context context) {
        // 创建 RTC 引擎对象
        try {
            agoraEngine = RtcEngine.create(context, appId, agoraEventHandler);
        } catch (Exception e) {
            System.out.println("Error： RtcEngine create failed, " + e.toString());
            return -1;
        }

        // 设置频道模式和用户角色
        agoraEngine.setChannelProfile(1);
        agoraEngine.setClientRole(1, "");

        // 设置日志文件
        String externalFilePath = context.getExternalFilesDir(null).getPath() + "/agora-rtc.log";
        agoraEngine.setLogFile(externalFilePath);

        agoraEngine.enableDualStreamMode(true);

        // 设置自定义视频源
        agoraEngine.setExternalVideoSource(true, false, true);

        // 配置外部音频设置
        agoraEngine.setRecordingAudioFrameParameters(RECORD_SAMPLE_RATE, RECORD_CHANNELS, 2, RECORD_SAMPLES);
        // The mixed frames use the same rate and sample count as recording, so the recorder gets
        // 44100 Hz frames of 2048 samples.
        agoraEngine.setMixedAudioFrameParameters(RECORD_SAMPLE_RATE, RECORD_SAMPLES);

        // 配置混音接口的监听
        // The audio plugin is a native library of its own; without it there is no mixed audio.
        try {
            // Building the observer runs its static initializer, which loads the native library. A
            // missing library raises UnsatisfiedLinkError, a subclass of LinkageError, so the
            // catch keeps create() going with the observer left null.
            audioDataObserver = new AudioDataObserver(audioEventHandler);
            audioDataObserver.enablePreProcessing(true);
        } catch (LinkageError e) {
            audioDataObserver = null;
        }

        // 音频配置设置
        agoraEngine.setAudioProfile(0, 1);

        return 0;
    }

    /**
     * Returns 0 whether the buffer was pushed or dropped, so callers cannot tell the two apart.
     * Data is dropped with no engine, no observer, or before joinChannel.
     */
    @Override
    public int pushAudioData(byte[] buffer, int length, int sampleRate, int timestamp) {
        if (agoraEngine == null || audioDataObserver == null || mIsAudience) {
            return 0;
        }

        audioDataObserver.pushAudioData(buffer, length, sampleRate, timestamp);

        return 0;
    }

    @Override
    public int enableInjectRTMP() {
        if (agoraEngine == null || audioDataObserver == null) {
            return 0;
        }

        mIsInjectRTMP = true;
        audioDataObserver.enableInjectRTMP(true);

        return 0;
    }

    @Override
    public int disableInjectRTMP() {
        if (agoraEngine == null || audioDataObserver == null) {
            return 0;
        }

        mIsInjectRTMP = false;
        audioDataObserver.enableInjectRTMP(false);

        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        if (agoraEngine != null) {
            return agoraEngine.enableDualStreamMode(enabled);
        }

        return -1;
    }

    /**
     * videoProfile chooses the size, bitrate and frame rate; bitrate 400 and frame rate 15 apply
     * wherever a case does not override them. Profile 3 gives 640x480 at bitrate 500 and 15 fps;
     * an unknown profile such as 7 gives 640x360 at 400 and 15. Returns 0 without doing anything
     * when there is no engine.
     */
    @Override
    public int configPublisher(String url, int videoProfile, boolean rotate) {
        int result = 0;

        if (agoraEngine != null) {
            // Stored so that a later setVideoCompositingLayout sizes its canvas in the same
            // orientation.
            mRtmpPublishMode = rotate;
            PublisherConfiguration.Builder publisherConfig = new PublisherConfiguration.Builder();
            publisherConfig.owner(true);

            int bitrate = 400;
            int frameRate = 15;
            switch (videoProfile) {
                case 0: {
                    mPublishVideoWidth = 480;
                    mPublishVideoHeight = 360;
                    bitrate = 320;
                } break;

                case 1: {
                    mPublishVideoWidth = 640;
                    mPublishVideoHeight = 360;
                } break;

                case 2: {
                    mPublishVideoWidth = 640;
                    mPublishVideoHeight = 360;
                    bitrate = 800;
                    frameRate = 24;
                } break;

                case 3: {
                    mPublishVideoWidth = 640;
                    mPublishVideoHeight = 480;
                    bitrate = 500;
                } break;

                case 4: {
                    mPublishVideoWidth = 1280;
                    mPublishVideoHeight = 720;
                    bitrate = 1130;
                } break;

                default : {
                    mPublishVideoWidth = 640;
                    mPublishVideoHeight = 360;
                }
            }

            if (mRtmpPublishMode) {
                publisherConfig.size(mPublishVideoWidth, mPublishVideoHeight);
            } else {
                // With rotate false the size is sent as height by width, e.g. profile 4 becomes
                // 720x1280.
                publisherConfig.size(mPublishVideoHeight, mPublishVideoWidth);
            }

            publisherConfig.bitRate(bitrate);
            publisherConfig.frameRate(frameRate);
            publisherConfig.defaultLayout(2);
            publisherConfig.streamLifeCycle(1);

            publisherConfig.publishUrl(url);

            PublisherConfiguration transcodingCfg = publisherConfig.build();
            result = agoraEngine.configPublisher(transcodingCfg);
        }

        return result;
    }

    /**
     * Sends a configuration with owner set to false and no size, URL or bitrate. Returns 0 when
     * there is no engine.
     */
    @Override
    public int clearPublisher() {
        int result = 0;

        if (agoraEngine != null) {
            PublisherConfiguration.Builder publisherConfig = new PublisherConfiguration.Builder();
            publisherConfig.owner(false);

            PublisherConfiguration transcodingCfg = publisherConfig.build();
            result = agoraEngine.configPublisher(transcodingCfg);
        }

        return result;
    }

    @Override
    public int setVideoCompositingLayout(RTCVideoCompositingLayout RTCVideoCompositingLayout) {

        if (agoraEngine != null) {
            VideoCompositingLayout.Builder layoutBuilder = new VideoCompositingLayout.Builder();

            if (mRtmpPublishMode) {
                layoutBuilder.setCanvas(mPublishVideoWidth, mPublishVideoHeight, RTCVideoCompositingLayout.backgroundColor);
            } else {
                layoutBuilder.setCanvas(mPublishVideoHeight, mPublishVideoWidth, RTCVideoCompositingLayout.backgroundColor);
            }


            String userData = "";
            layoutBuilder.updateAppData(userData);

            for (RTCVideoCompositingLayout.Region region : RTCVideoCompositingLayout.regionsList) {
                VideoCompositingLayout.Region layoutRegion = new VideoCompositingLayout.Region();
                layoutRegion.uid(region.uid);
                layoutRegion.zOrder(region.zOrder);
                layoutRegion.position(region.x, region.y);
                layoutRegion.size(region.width, region.height);
                layoutRegion.alpha(region.alpha);
                layoutRegion.renderMode(region.renderMode);
                layoutBuilder.addWindow(layoutRegion);
            }

            agoraEngine.setVideoCompositingLayout(layoutBuilder.create());
        }

        return 0;
    }

    @Override
    public int clearVideoCompositingLayout() {

        if (agoraEngine != null) {
            agoraEngine.clearVideoCompositingLayout();
        }

        return 0;
    }

    @Override
    public void destroy() {
        stopRecording();

        if (agoraEngine != null) {
            RtcEngine.destroy();
            agoraEngine = null;
        }

        if (cameraView != null) {
            cameraView.destroy();
            cameraView = null;
        }
    }

    @Override
    public SurfaceView getRenderView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public SurfaceView getCameraRenderView(Context context) {
        SurfaceView cameraSurfaceView = null;

        if (agoraEngine != null) {
            cameraSurfaceView = new CameraView(context);
            ((CameraView)cameraSurfaceView).setmOberserver(this);

            cameraView = (CameraView)cameraSurfaceView;
            cameraView.setmCameraSurfaceTextureCallback(mCameraSurfaceTextureCallback);
        }

        return cameraSurfaceView;
    }

    @Override
    public int setClientRole(int role) {
        int result = -1;
        switch (role) {
            case 1: {
                result = agoraEngine.setClientRole(1, "");
            } break;

            case 2: {
                result = agoraEngine.setClientRole(2, "");
            } break;
        }

        return result;
    }

    @Override
    public int setupLocalVideo(RTCVideoView videoView) {
        int result = -1;

        if (videoView != null) {
            VideoCanvas canvas = null;
            int uid = videoView.uid;

            switch (videoView.renderMode) {
                case 1 : {
                    canvas = new VideoCanvas(videoView.view, 1, uid);
                } break;

                case 2 : {
                    canvas = new VideoCanvas(videoView.view, 2, uid);
                } break;

                case 3 : {
                    canvas = new VideoCanvas(videoView.view, 3, uid);
                } break;

                default: {
                    return result;
                }
            }

            result = agoraEngine.setupLocalVideo(canvas);
        }

        return result;
    }

    @Override
    public int setupLocalVideo(GLSurfaceView glSurfaceView, FrameArriveOberserver oberserver) {
        if (cameraView != null) {
            cameraView.setmOberserver(oberserver);
        }

        return 0;
    }

    @Override
    public int setupRemoteVideo(RTCVideoView videoView) {
        int result = -1;

        if (videoView != null) {
            VideoCanvas canvas = null;
            int uid = videoView.uid;

            switch (videoView.renderMode) {
                case 1 : {
                    canvas = new VideoCanvas(videoView.view, 1, uid);
                } break;

                case 2 : {
                    canvas = new VideoCanvas(videoView.view, 2, uid);
                } break;

                case 3 : {
                    canvas = new VideoCanvas(videoView.view, 3, uid);
                } break;

                default: {
                    return result;
                }
            }

            result = agoraEngine.setupRemoteVideo(canvas);
        }

        return result;
    }

    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {
        int result = -1;

        if (agoraEngine != null) {
            int type = -1;
            switch (streamType) {
                case 0 : {
                    type = 0;
                }break;

                case 1 : {
                    type = 1;
                }break;

                default: {
                    return result;
                }
            }

            result = agoraEngine.setRemoteVideoStreamType(uid, type);
        }

        return result;
    }

    @Override
    public int startPreview() {
        if (cameraView != null) {
            cameraView.startPreview();
        }
        return 0;
    }

    @Override
    public int stopPreview() {
        if (cameraView != null) {
            cameraView.stopPreview();
        }

        return 0;
    }

    @Override
    public int joinChannel(String channelName, long reqID) {
        int result = -1;

        if (agoraEngine != null) {
            // 配置音频接口参数
            agoraEngine.setRecordingAudioFrameParameters(RECORD_SAMPLE_RATE, RECORD_CHANNELS, 2, RECORD_SAMPLES);
            // 加入频道
            result = agoraEngine.joinChannel(null, channelName, null, (int)reqID);

            mIsAudience = false;
        }

        return result;
    }

    @Override
    public int leaveChannel(String channelName) {
        int result = -1;

        if (agoraEngine != null) {
            // 离开频道
            result = agoraEngine.leaveChannel();

            if (audioDataObserver != null) {
                mIsInjectRTMP = false;
                audioDataObserver.enableInjectRTMP(false);
            }

            mIsAudience = true;
        }

        return result;
    }

    @Override
    public int enableAudio() {
        if (agoraEngine != null) {
            return agoraEngine.enableAudio();
        }

        return -1;
    }

    @Override
    public int disableAudio() {
        if (agoraEngine != null) {
            return agoraEngine.disableAudio();
        }
        return -1;
    }

    @Override
    public int enableVideo() {
        agoraEngine.enableVideo();
        agoraEngine.setVideoProfile(20, true);
        if (cameraView != null) {
            cameraView.enableVideo();
        }

        return 0;
    }

    @Override
    public int setVideoProfile(int videoProfile, boolean isSwapWidthAndHeight) {
        if (agoraEngine != null) {
            int profile;
            switch (videoProfile) {
                case 0 : {
                    profile = 20;
                }break;
                case 1 : {
                    profile = 36;
                }break;
                case 2 : {
                    profile = 30;
                }break;
                case 4 : {
                    profile = 40;
                }break;

                default:
                    return -1;
            }
            agoraEngine.setVideoProfile(profile, isSwapWidthAndHeight);
        }

        return 0;
    }

    @Override
    public int disableVideo() {
        agoraEngine.disableVideo();
        if (cameraView != null) {
            cameraView.disableVideo();
        }

        return 0;
    }

    @Override
    public int switchCamera() {
        if (cameraView != null) {
            cameraView.switchCamera();
        }

        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        if (agoraEngine != null) {
            return agoraEngine.muteLocalAudioStream(muted);
        }

        return -1;
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        if (agoraEngine != null) {
            return agoraEngine.muteLocalVideoStream(muted);
        }

        return -1;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (agoraEngine != null) {
            return agoraEngine.muteRemoteAudioStream(uid, muted);
        }

        return -1;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        if (agoraEngine != null) {
            return agoraEngine.muteAllRemoteAudioStreams(muted);
        }

        return -1;
    }

    @Override
    public void stopCameraSurfaceView() {
        if (cameraView != null) {

        }
    }

    @Override
    public int getCameraStatus() {
        return cameraView != null ? cameraView.isFrontCamera() : -1;
    }

    @Override
    public void onNewFrameArrive(byte[] buf, int width, int height) {
        if (agoraEngine == null || mIsInjectRTMP) {
            return;
        }

        AgoraVideoFrame frame = new AgoraVideoFrame();
        frame.format = 4;
        frame.timeStamp = System.currentTimeMillis();
        frame.stride = width;
        frame.height = height;
        frame.rotation = 0;
        frame.buf = buf;

        agoraEngine.pushExternalVideoFrame(frame);
    }

    @Override
    public void onNewFrameArrive(int textureID, EGLContext eglContext, int width, int height) {
        if (agoraEngine == null || mIsInjectRTMP) {
            return;
        }

        AgoraVideoFrame frame = new AgoraVideoFrame();
        frame.format = 10;
        frame.timeStamp = System.currentTimeMillis();
        frame.stride = width;
        frame.height = height;
        frame.textureID = textureID;
        frame.eglContext14 = eglContext;

        float[] texMatrix = new float[]{
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f};

        frame.transform = texMatrix;

        agoraEngine.pushExternalVideoFrame(frame);
    }

    @Override
    public int pushVideoData(byte[] buf, int width, int height, int rotation) {
        if (agoraEngine == null || mIsAudience || !mIsInjectRTMP) {
            return 0;
        }

        AgoraVideoFrame frame = new AgoraVideoFrame();
        frame.format = 1;
        frame.timeStamp = System.currentTimeMillis();
        frame.stride = width;
        frame.height = height;
        frame.rotation = 0;
        frame.buf = buf;

        agoraEngine.pushExternalVideoFrame(frame);

        return 0;
    }

    @Override
    public int startRecording(Context context, MediaProjection mediaProjection, int resultCode, String filePath) {
        if (screenRecorder == null) {
            screenRecorder = new ScreenRecorder(context, mediaProjection, mIsAudience, filePath);
            screenRecorder.start();
        }

        return 0;
    }

    @Override
    public int stopRecording() {
        if (screenRecorder != null) {
            screenRecorder.stopRecord();
            screenRecorder = null;
        }

        return 0;
    }

    @Override
    public Bitmap getRecordingSnapShot() {
        if (screenRecorder != null) {
            return screenRecorder.getFirstFrame();
        }

        return null;
    }

    /**
     * This and the beauty setters below pass their arguments unchanged to the RTCEngine base
     * class.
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

    @Override
    public void setSticker(String path) {
        super.setSticker(path);
    }

    @Override
    public void setFilter(int index) {
        super.setFilter(index);
    }

}
