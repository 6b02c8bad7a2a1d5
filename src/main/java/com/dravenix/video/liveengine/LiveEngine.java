/*
 * Abstract front end for a live streaming engine with an attached beauty filter. The static create
 * picks an implementation by provider id, keeps it as the single process-wide instance and returns
 * it; getInstance lets frame callbacks reach that instance. Beauty calls are forwarded to the
 * IBeautyEngine chosen by setBeautySdkProvider, and each forwarder does nothing and returns 0
 * while no beauty engine is set. enablePreProcess must run before the filter can render.
 */
package com.dravenix.video.liveengine;

import android.content.Context;
import android.opengl.GLSurfaceView;

public abstract class LiveEngine {
    /**
     * Set only by the static create, which replaces it on each call and clears it when the new
     * engine's own create fails.
     */
    private static LiveEngine instance = null;

    public static final int LIVE_SDK_PROVIDER_QINIU = 1;
    public static final int LIVE_SDK_PROVIDER_MTIME = 2;

    public static final int LIVE_PUBLISH_240P = 0;
    public static final int LIVE_PUBLISH_480P = 1;
    public static final int LIVE_PUBLISH_540P = 2;
    public static final int LIVE_PUBLISH_720P = 3;
    public static final int LIVE_PUBLISH_1080P = 4;

    public static final int LIVE_BITRATE_ADJUST_MODE_DISABLE = 0;
    public static final int LIVE_BITRATE_ADJUST_MODE_AUTO = 1;

    protected IBeautyEngine beautyEngine;

    public static final int BEAUTY_SDK_PROVIDER_DEFAULT = 0;
    public static final int BEAUTY_SDK_PROVIDER_ST = 1;
    public static final int BEAUTY_SDK_PROVIDER_FACEUNITY = 2;
    public static final int BEAUTY_SDK_PROVIDER_MTIME = 3;
    private int beautySdkProvider = BEAUTY_SDK_PROVIDER_DEFAULT;
    protected ILiveEngineEventHandler eventHandler;

    private String mLicensePath;

    public abstract int configPublisher(String streamURL, int definition);
    public abstract int setBitrateAdjustMode(int mode, int minBitrate, int maxBitrate);
    public abstract int create(Context context, GLSurfaceView glSurfaceView);
    public abstract void destroy();
    public abstract int startStreaming();
    public abstract int stopStreaming();
    public abstract int switchCamera();

    public abstract boolean togglePictureStreaming();
    public abstract int setPictureStreamingFilePath(String filePath);
    public abstract int setPictureStreamingResourceId(int resId);

    public static synchronized LiveEngine create(int sdkProvider, Context context, GLSurfaceView glSurfaceView, ILiveEngineEventHandler eventHandler) {
        // Any previous engine is destroyed first, so at most one engine is live at a time.
        if (instance != null) {
            instance.destroy();
            instance = null;
        }

        // Only LIVE_SDK_PROVIDER_QINIU builds an engine; any other id, LIVE_SDK_PROVIDER_MTIME
        // included, leaves instance null and returns null.
        switch (sdkProvider)
        {
            case LIVE_SDK_PROVIDER_QINIU:
                instance = new QiNiuLiveEngine();

                break;
        }

        if (instance != null) {
            // Assigned before the engine's create so that state callbacks raised while it prepares
            // already have a handler.
            instance.eventHandler = eventHandler;
        }

        // A negative result from the engine's create discards it; QiNiuLiveEngine.create returns
        // 0.
        if (instance != null && instance.create(context, glSurfaceView) < 0) {
            instance = null;
            return null;
        }

        return instance;
    }

    /**
     * Field initializers have already run, so beautySdkProvider still holds
     * BEAUTY_SDK_PROVIDER_DEFAULT; the call therefore sees a change and builds an STBeautyEngine.
     */
    public LiveEngine() {
        // init beauty
        setBeautySdkProvider(BEAUTY_SDK_PROVIDER_ST);
    }


    /**
     * Does nothing when the provider is unchanged. Only BEAUTY_SDK_PROVIDER_ST yields an engine;
     * DEFAULT, FACEUNITY, MTIME or an unknown id leave beautyEngine null, which turns every beauty
     * forwarder below into a no-op.
     */
    public void setBeautySdkProvider(int sdkProvider) {
        if (beautySdkProvider != sdkProvider) {
            beautyEngine = null;

            switch (sdkProvider) {
                case BEAUTY_SDK_PROVIDER_ST:
                    beautyEngine = new STBeautyEngine();
                    break;
                default:
                    break;
            }

            beautySdkProvider  = sdkProvider;
        }
    }

    /**
     * Starts the beauty renderer; until this runs, STBeautyEngine.renderProcess returns 0 and its
     * setters have no effect.
     */
    public void enablePreProcess(final Context context) {
        if (beautyEngine != null) {
            beautyEngine.OnCreate(context);
        }
    }
    public void disablePreProcess() {
        if (beautyEngine != null) {
            beautyEngine.destroy();
        }
    }

    /**
     * The path is forwarded at once. STBeautyEngine stores it and hands it to the renderer when
     * enablePreProcess creates one.
     */
    public void setLicensePath(final String path) {
        mLicensePath = path;
        ((STBeautyEngine)beautyEngine).setLicensePath(mLicensePath);
    }

    /**
     * Returns the beauty engine's result, or 0 when there is none; the setters below follow the
     * same pattern.
     */
    public int setBlurLevel(final float value)
    {
        int ret = 0;
        if(beautyEngine != null){
            ret = beautyEngine.setBlurLevel(value);
        }
        return ret;
    }

    public int setColorLevel(final float value)
    {
        int ret = 0;
        if(beautyEngine!= null){
            ret = beautyEngine.setColorLevel(value);
        }
        return ret;
    }

    public int setRedLevel(final float value)
    {
        int ret = 0;
        if(beautyEngine != null){
            ret = beautyEngine.setRedLevel(value);
        }
        return  ret;
    }

    public int setEyeEnlargingLevel(final float value)
    {
        int ret = 0;
        if(beautyEngine != null){
            ret = beautyEngine.setEyeEnlargingLevel(value);
        }
        return ret;
    }

    public int setCheekThinningLevel( final float value)
    {
        int ret = 0;
        if(beautyEngine != null) {
            ret = beautyEngine.setCheekThinningLevel(value);
        }
        return ret;
    }
    public void setSticker(String stickerPath)
    {
        if(beautyEngine != null){
            beautyEngine.setStickers(stickerPath);
        }
    }

    public void setFilter(int position)
    {
        if(beautyEngine != null){
            beautyEngine.setFilter(position);
        }
    }

    public IBeautyEngine getBeautyEngine(){
        return beautyEngine;
    }

    public static LiveEngine getInstance() { return instance; }
}
