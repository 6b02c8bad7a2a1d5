/*
 * Drives a local camera preview through a face-beauty pipeline and can record the screen. The
 * constructor installs a FuBeautyEngine, and create must run before frames arrive, because that
 * engine's OnCreate builds the renderers that each onDrawFrame reaches through the callback
 * attached by getCameraRenderView. Preview, video and camera calls go to the latest CameraView and
 * do nothing before one exists, while startRecording and stopRecording manage a single
 * ScreenRecorder that getRecordingSnapShot reads from.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.SurfaceView;

import com.dravenix.video.cameraengine.CameraView;
import com.dravenix.video.cameraengine.ICameraView;
import com.dravenix.video.rtcengine.recorder.IRecorderEventHandler;
import com.dravenix.video.rtcengine.recorder.ScreenRecorder;

import java.nio.ByteBuffer;

public class Expression {
    private IRecorderEventHandler mRecorderEventHandler;
    private IBeautyEngine beautyEngine;
    private ScreenRecorder screenRecorder = null;
    private CameraView cameraView;

    /**
     * Attached to each CameraView built by getCameraRenderView. Only onDrawFrame does work: it
     * passes the camera buffer and texture to the beauty engine and hands back the texture id that
     * engine returns. The surface lifecycle methods do nothing.
     */
    private ICameraView mCameraSurfaceTextureCallback = new ICameraView() {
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
        public int onDrawFrame(ByteBuffer bytebuffer, int textureID, int width, int height, int mirror) {
            return beautyEngine.renderProcess(bytebuffer, textureID, width, height, mirror);
        }

        // resetBeautyTextureid is empty in FuBeautyEngine, so detaching leaves the beauty state as
        // it was.
        @Override
        public void onDetachedFromWindow() {
            beautyEngine.resetBeautyTextureid();
        }
    };

    public static final int ExpressionScoreMsg = 0;
    public static final int FaceNumMsg = 1;

    public Expression(){
        beautyEngine = new FuBeautyEngine();
    }

    /**
     * License paths must be set before this call, because FuBeautyEngine reads them only inside
     * OnCreate. The handler is set after OnCreate because setHandler forwards to an ST engine that
     * OnCreate creates. The cast holds because the constructor always installs a FuBeautyEngine.
     */
    public int create(Context context, Handler handler) {
        beautyEngine.OnCreate(context);
        ((FuBeautyEngine)beautyEngine).setHandler(handler);
        return 0;
    }

    public void setStLicensePath(String path){
        beautyEngine.setLicensePath(path);
    }

    public void setFuLicensePath(String path){
        ((FuBeautyEngine)beautyEngine).setFuLicensePath(path);
    }

    /**
     * Tears down the camera view, then the beauty engine, then any running recorder.
     * FuBeautyEngine.destroy nulls its renderers, so frames and beauty setters need a new create
     * afterwards.
     */
    public void destroy() {
        if (cameraView != null) {
            cameraView.destroy();
            cameraView = null;
        }
        beautyEngine.destroy();
        stopRecording();
    }

    /**
     * Each call builds a fresh CameraView and replaces the stored one, so only the latest view
     * receives preview, video, switch and status calls.
     */
    public SurfaceView getCameraRenderView(Context context) {
        SurfaceView videoView = null;
        videoView = new CameraView(context);
        cameraView = (CameraView) videoView;
        cameraView.setmCameraSurfaceTextureCallback(mCameraSurfaceTextureCallback);
        return videoView;
    }

    public int startPreview() {
        if (cameraView != null) {
            cameraView.startPreview();
        }
        return 0;
    }

    public int stopPreview() {
        if (cameraView != null) {
            cameraView.stopPreview();
        }
        return 0;
    }

    public int enableVideo() {
        if (cameraView != null) {
            cameraView.enableVideo();
        }
        return 0;
    }

    public int setVideoProfile(int profile, boolean swap) {
        return 0;
    }

    public int disableVideo() {
        if (cameraView != null) {
            cameraView.disableVideo();
        }
        return 0;
    }

    public int switchCamera() {
        if (cameraView != null) {
            cameraView.switchCamera();
        }
        return 0;
    }

    /**
     * Starts at most one recorder: while one exists, further calls are ignored and still return 0.
     * The event handler is read at this point, so setRecorderEventHandler must come first to reach
     * this recorder.
     */
    public int startRecording(Context context, MediaProjection mediaProjection, int quality, String url,  boolean capturedAudio) {
        if (screenRecorder == null) {
            screenRecorder = new ScreenRecorder(context, mediaProjection, true, url);
            screenRecorder.setEventHandler(mRecorderEventHandler);
            screenRecorder.setNeedAudio(capturedAudio);
            screenRecorder.start();
        }
        return 0;
    }

    /**
     * Clearing the field is what lets a later startRecording build a new recorder.
     */
    public int stopRecording() {
        if (screenRecorder != null) {
            screenRecorder.stopRecord();
            screenRecorder = null;
        }
        return 0;
    }

    public Bitmap getRecordingSnapShot() {
        if (screenRecorder != null) {
            return screenRecorder.getFirstFrame();
        }
        return null;
    }

    public int setBlurLevel(float level) {
        return beautyEngine.setBlurLevel(level);
    }

    public int setColorLevel(float level) {
        return beautyEngine.setColorLevel(level);
    }

    public int setRedLevel(float level) {
        return beautyEngine.setRedLevel(level);
    }

    public int setEyeEnlargingLevel(float level) {
        return beautyEngine.setEyeEnlargingLevel(level);
    }

    public int setCheekThinningLevel(float level) {
        return beautyEngine.setCheekThinningLevel(level);
    }

    /**
     * The ST flag is set first because FuBeautyEngine.setStickers branches on it; setBackground
     * relies on the same order.
     */
    public void setSticker(String sticker, boolean enableST){
        ((FuBeautyEngine) beautyEngine).setSTstriker(enableST);
        beautyEngine.setStickers(sticker);
    }

    public void setBackground(String sticker, boolean enableST){
        ((FuBeautyEngine) beautyEngine).setSTstriker(enableST);
        ((FuBeautyEngine) beautyEngine).setBackgroud(sticker);
    }

    public void setFilter(int filterType) {
        beautyEngine.setFilter(filterType);
    }

    /**
     *得到摄像头的状态
     * @return 切换摄像头的状态;-1;表示无摄像头
     */
    public int getCameraStatus() {
        int result = -1;
        if (cameraView != null) {
            result = cameraView.isFrontCamera();
        }
        return result;
    }

    public void setRecorderEventHandler(IRecorderEventHandler recorderEventHandler) {
        mRecorderEventHandler = recorderEventHandler;
    }
}
