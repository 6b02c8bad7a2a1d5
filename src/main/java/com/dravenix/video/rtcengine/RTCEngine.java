/*
 * Base for provider-specific real-time video engines, holding one process-wide instance and a
 * pluggable beauty engine. The static create destroys any previous instance, picks a subclass by
 * provider id, gives it the event handler and calls its create(Context). The static view factories
 * and getInstance read that same instance. The constructor installs an STBeautyEngine,
 * setBeautySdkProvider can swap it, and the concrete beauty setters forward to whichever engine is
 * present; enablePreProcess and disablePreProcess run that engine's OnCreate and destroy.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import com.dravenix.video.cameraengine.FrameArriveOberserver;

public abstract class RTCEngine {
    /**
     * The RTC_VIDEO_* and RTC_PUBLISH_* sets overlap numerically, for example 4 is both
     * RTC_VIDEO_480P and RTC_PUBLISH_720P, so a value only means something within the set the
     * receiving call expects.
     */
    public static final int RTC_VIDEO_240P = 0;
    public static final int RTC_VIDEO_360P_1 = 1;
    public static final int RTC_VIDEO_360P = 2;
    public static final int RTC_VIDEO_480P = 4;
    public static final int RTC_VIDEO_720P = 5;

    public static final int RTC_PUBLISH_360P_1 = 0;
    public static final int RTC_PUBLISH_360P = 1;
    public static final int RTC_PUBLISH_360P_2 = 2;
    public static final int RTC_PUBLISH_480P = 3;
    public static final int RTC_PUBLISH_720P = 4;

    public static final int BEAUTY_SDK_PROVIDER_DEFAULT = 0;
    public static final int BEAUTY_SDK_PROVIDER_FACEUNITY = 1;
    public static final int BEAUTY_SDK_PROVIDER_KIWIFACE = 2;
    public static final int BEAUTY_SDK_PROVIDER_ST = 3;
    public static final int BEAUTY_SDK_PROVIDER_ST_AR = 4;
    public static final int BEAUTY_SDK_PROVIDER_MTIME = 5;

    public static final int RTC_ROLE_BROADCASTER = 1;
    public static final int RTC_ROLE_AUDIENCE = 2;

    public static final int RTC_SDK_PROVIDER_AGORA = 1;
    public static final int RTC_SDK_PROVIDER_BAIJIACLOUD = 2;
    public static final int RTC_SDK_PROVIDER_MTIME = 3;

    /**
     * Shared by all static methods; each create call replaces it, and it is null when no engine
     * has been built or the last create failed.
     */
    private static RTCEngine instance = null;

    public abstract int create(Context context);

    public abstract void destroy();

    public abstract SurfaceView getRenderView(Context context);
    public abstract SurfaceView getCameraRenderView(Context context);

    public abstract int setClientRole(int role);

    public abstract int setupLocalVideo(RTCVideoView videoView);
    public abstract int setupLocalVideo(GLSurfaceView videoView, FrameArriveOberserver observer);
    public abstract int setupRemoteVideo(RTCVideoView videoView);

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int joinChannel(String channel, long optionalUid);

    public abstract int leaveChannel(String channel);

    public abstract int enableAudio();

    public abstract int disableAudio();

    public abstract int enableVideo();

    public abstract int disableVideo();

    public abstract int setVideoProfile(int profile, boolean swap);

    public abstract int switchCamera();

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int muteLocalVideoStream(boolean mute);

    public abstract int muteRemoteAudioStream(int uid, boolean mute);

    public abstract int muteAllRemoteAudioStreams(boolean mute);

    public abstract void stopCameraSurfaceView();

    /**
     * Assigned by the static create before the subclass's create(Context) runs, so a subclass can
     * use it during its own setup.
     */
    protected IRTCEngineEventHandler eventHandler;

    public abstract int setRemoteVideoStreamType(int uid, int streamType);

    private String mLicensePath;
    /**
     * Starts at DEFAULT, so the constructor's switch to ST always counts as a change and builds an
     * STBeautyEngine.
     */
    private int beautySdkProvider = BEAUTY_SDK_PROVIDER_DEFAULT;
    protected IBeautyEngine beautyEngine;

    /**
     * Only AGORA (1) and BAIJIACLOUD (2) build an engine. For example,
     * create(RTC_SDK_PROVIDER_MTIME, ...) reaches the default branch, so the previous instance is
     * destroyed and null is returned.
     */
    public static synchronized RTCEngine create(int sdkProvider, Context context, IRTCEngineEventHandler eventHandler)
    {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }

        switch (sdkProvider) {
            case RTC_SDK_PROVIDER_AGORA:
                instance = new AgoraRTCEngine();
                break;
            case RTC_SDK_PROVIDER_BAIJIACLOUD:
                instance = new BaijiaCloudRTCEngine();
                break;
            default:
                break;
        }
        if (instance != null) {
            instance.eventHandler = eventHandler;
        }

        // A negative result from the subclass's create counts as failure and leaves the instance
        // null; 0 or a positive result keeps it.
        if (instance != null && instance.create(context) < 0) {
            instance = null;
        }

        return instance;
    }

    /**
     * Returns null when no engine exists; otherwise the current subclass decides, and
     * BaijiaCloudRTCEngine itself returns null.
     */
    public static SurfaceView createRenderView(Context context) {
        return instance != null ? instance.getRenderView(context) : null;
    }

    public static SurfaceView createCameraRenderView(Context context) {
        return instance != null ? instance.getCameraRenderView(context) : null;
    }

    public RTCEngine(){
        setBeautySdkProvider(BEAUTY_SDK_PROVIDER_ST);
    }

    /**
     * Does nothing when the id equals the current provider, so the existing engine and its
     * settings are kept. Otherwise the field is reset, and only ST (3) and MTIME (5) build a new
     * engine; FACEUNITY, KIWIFACE, ST_AR and unknown ids leave it null, which makes the beauty
     * setters return 0 without effect. The new engine is not initialised here; enablePreProcess
     * runs its OnCreate.
     */
    public void setBeautySdkProvider(int sdkProvider){
        if (beautySdkProvider != sdkProvider) {
            beautyEngine = null;

            // load
            switch (sdkProvider) {
                case BEAUTY_SDK_PROVIDER_FACEUNITY:
                    break;
                case BEAUTY_SDK_PROVIDER_KIWIFACE:
                    break;
                case BEAUTY_SDK_PROVIDER_ST:
                    beautyEngine = new STBeautyEngine();
                    break;
                case BEAUTY_SDK_PROVIDER_ST_AR:
                    break;
                case BEAUTY_SDK_PROVIDER_MTIME:
                    beautyEngine = new MtimeBeautyEngine();
                    break;
                default:
                    break;
            }
            beautySdkProvider = sdkProvider;
        }
    }

    public void enablePreProcess(Context context){
        if (beautyEngine != null) {
            beautyEngine.OnCreate(context);
        }
    }

    /**
     * Keeps the reference after destroy, so setters still reach that object and a later
     * enablePreProcess calls OnCreate on it again.
     */
    public void disablePreProcess() {
        if (beautyEngine != null) {
            beautyEngine.destroy();
        }
    }


    /**
     * Unlike the setters below, this does not check for null, so it requires a provider that
     * installs a beauty engine.
     */
    public void setLicensePath(String path){
        mLicensePath = path;
        beautyEngine.setLicensePath(mLicensePath);
    }

    /**
     * Returns 0 when no engine is set; otherwise returns the engine's own result.
     */
    public int setBlurLevel(float level) {
        return beautyEngine != null ? beautyEngine.setBlurLevel(level) : 0;
    }

    public int setColorLevel(float level) {
        return beautyEngine != null ? beautyEngine.setColorLevel(level) : 0;
    }

    public int setRedLevel(float level) {
        return beautyEngine != null ? beautyEngine.setRedLevel(level) : 0;
    }

    public int setEyeEnlargingLevel(float level) {
        return beautyEngine != null ? beautyEngine.setEyeEnlargingLevel(level) : 0;
    }

    public int setCheekThinningLevel(float level) {
        return beautyEngine != null ? beautyEngine.setCheekThinningLevel(level) : 0;
    }

    public void setSticker(String sticker) {
        if (beautyEngine != null) {
            beautyEngine.setStickers(sticker);
        }
    }

    public void setFilter(int filterType) {
        if (beautyEngine != null) {
            beautyEngine.setFilter(filterType);
        }
    }

    /**
     * May be null, depending on the provider chosen in setBeautySdkProvider.
     */
    public IBeautyEngine getBeautyEngine() {
        return this.beautyEngine;
    }

    public abstract int getCameraStatus();

    public abstract int setVideoCompositingLayout(RTCVideoCompositingLayout layout);
    public abstract int clearVideoCompositingLayout();

    public abstract int configPublisher(String publisherConfigJsonStr, int width, boolean is_default);

    public abstract int enableDualStreamMode(boolean b);

    public abstract int clearPublisher();

    public abstract int startRecording(Context mContext, MediaProjection mMediaProjection, int styleid, String savepath);

    public abstract int stopRecording();

    /**
     * Returns the engine from the last create that succeeded, or null.
     */
    public static RTCEngine getInstance(){
        return instance;
    }

    public abstract Bitmap getRecordingSnapShot();

    public abstract int pushAudioData(byte[] data, int sampleBytes, int sampleRate, int numOfChannels);

    public abstract int pushVideoData(byte[] data, int size, int width, int height);

    public abstract int enableInjectRTMP();

    public abstract int disableInjectRTMP();
}
