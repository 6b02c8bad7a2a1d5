/*
 * Implements LiveEngine on the Qiniu MediaStreamingManager, which captures camera and microphone,
 * encodes and publishes. configPublisher builds the StreamingProfile, create prepares the manager
 * and registers the callbacks, and startStreaming publishes. On the GL thread, onDrawFrame sends
 * each camera texture through MTGLRender and the beauty engine reached via
 * LiveEngine.getInstance(). The preview callback, switchCamera and togglePictureStreaming steer
 * that path through shared flags. Library state changes are mapped to LiveStreamState codes for
 * the event handler.
 */
package com.dravenix.video.liveengine;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.dravenix.video.liveengine.OpenGLUtils.MTGLRender;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class QiNiuLiveEngine extends LiveEngine {
    private Context mContext;
    private StreamingProfile mProfile;
    private CameraStreamingSetting mCameraStreamingSetting;
    private MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    private MediaStreamingManager mMediaStreamingManager;
    /**
     * Last rotation reported by the preview callback; MTGLRender is built with it.
     */
    private int mCameraRotation = 0;
    /**
     * Static, so it is shared by every instance. It holds the texture last returned by onDrawFrame
     * and is reset to -1 when the render chain is torn down.
     */
    private static int cameraTextureId = -1;
    private MTGLRender mMTGLRender;
    private ByteBuffer mRGBABuffer;
    /**
     * False until the preview callback sees a frame; while false, onDrawFrame returns the camera
     * texture unprocessed. switchCamera and destroy set it back to false.
     */
    private boolean isPreviewCallBackCalled = false;
    /**
     * True while picture streaming is on or winding down; onDrawFrame skips processing while it
     * holds.
     */
    private boolean mIsTogglePicture = false;
    /**
     * Volatile because it is set from switchCamera and the preview callback, but read and cleared
     * on the GL thread in onDrawFrame.
     */
    private volatile boolean mRenderResetPending = false;

    @Override
    public int create(Context context, GLSurfaceView glSurfaceView) {
        // Initialises the library environment before the manager below is constructed.
        StreamingEnv.init(context);

        mContext = context;

        // The manager and both settings are built at most once per instance, so a repeated create
        // on the same object reuses them.
        if (mMediaStreamingManager == null) {
            mMediaStreamingManager = new MediaStreamingManager(mContext, glSurfaceView, AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC);
        }

        if (mCameraStreamingSetting == null) {
            mCameraStreamingSetting = getDefaultCameraStreamParameters();
        }
        if (mMicrophoneStreamingSetting == null) {
            mMicrophoneStreamingSetting = getDefaultMicrophoneStreamParameters();
        }

        mMediaStreamingManager.setSurfaceTextureCallback(mSurfaceTextureCallback);
        mMediaStreamingManager.setStreamingSessionListener(mStreamingSessionListener);
        mMediaStreamingManager.setStreamingStateListener(mStreamingStateChangedListener);
        mMediaStreamingManager.setStreamingPreviewCallback(mStreamingPreviewCallback);
        mMediaStreamingManager.setNativeLoggingEnabled(true);


        // mProfile is null here unless configPublisher ran first; otherwise the profile reaches
        // the manager later through configPublisher's setStreamingProfile.
        mMediaStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, null, mProfile);
        // Forces the front camera after prepare, matching the front camera id in the default
        // settings.
        mMediaStreamingManager.switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);


        // Always 0, so LiveEngine.create never discards this engine.
        return 0;
    }

    @Override
    public void destroy() {
        // Only the manager and the two flags are reset; the profile and settings remain, so a
        // later create on this object prepares with the same ones.
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
            mMediaStreamingManager.destroy();
            mMediaStreamingManager = null;
            isPreviewCallBackCalled = false;
            mIsTogglePicture = false;

        }
    }

    @Override
    public int startStreaming() {
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.startStreaming();
        }

        // Returns 0 whether or not publishing started; progress arrives through the state
        // listener.
        return 0;
    }

    @Override
    public int stopStreaming() {
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.stopStreaming();
        }

        return 0;
    }

    @Override
    public int configPublisher(String streamURL, int definition) {
        // Every call replaces the whole profile, which drops any bitrate adjust mode set earlier,
        // so setBitrateAdjustMode must follow configPublisher.
        mProfile = buildProfileParameters(definition);
        try {
            mProfile.setPublishUrl(streamURL);
        } catch (Exception e) {
            e.printStackTrace();
            // A URL the library rejects yields -1.
            return -1;
        }

        // Before create() the profile is only stored; create() applies it.
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.setStreamingProfile(mProfile);
        }

        return 0;
    }

    @Override
    public int setBitrateAdjustMode(int mode, int min, int max) {
        // Without a profile from configPublisher this is a no-op that still returns 0. Only
        // LIVE_BITRATE_ADJUST_MODE_AUTO changes the profile; any other mode leaves its adjust mode
        // as it was and re-applies it unchanged.
        if (mProfile != null) {
            if (mode == LIVE_BITRATE_ADJUST_MODE_AUTO) {
                mProfile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
                mProfile.setVideoAdaptiveBitrateRange(min, max);
            }

            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.setStreamingProfile(mProfile);
            }
        }

        return 0;
    }

    @Override
    public int switchCamera() {
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.switchCamera();

            // Asks the GL thread to tear down the render chain on the next frame so that it
            // rebuilds MTGLRender for the new facing direction, and restarts the beauty renderer.
            // Processing stays off until the next preview callback.
            isPreviewCallBackCalled = false;
            mRenderResetPending = true;
        }

        return 0;
    }

    @Override
    public boolean togglePictureStreaming() {
        // Returns false when there is no manager or the library refuses the toggle. The 10 fps
        // picture rate is written to mProfile only and is not pushed to the manager here.
        boolean isToggled = true;
        if (mProfile != null) {
            mProfile.setPictureStreamingFps(10f);
        }

        if (mMediaStreamingManager != null) {
            if (mMediaStreamingManager.togglePictureStreaming()) {
                // When turning picture mode off, frames stay unprocessed for another 1000 ms; then
                // the beauty renderer is restarted on the main thread and the flag is cleared.
                // When turning it on, the flag is set at once, so onDrawFrame passes camera
                // textures straight through.
                if (mIsTogglePicture) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Goes through the static instance, so it reaches whichever engine is
                            // current when the delay ends.
                            LiveEngine.getInstance().getBeautyEngine().resetBeautyTextureid();
                            mIsTogglePicture = false;
                        }
                    }, 1000);

                } else {
                    // In this branch mIsTogglePicture is false, so the expression always yields
                    // true.
                    mIsTogglePicture = !mIsTogglePicture ? true : false;
                }

            } else {
                isToggled = false;
            }
        } else {
            isToggled = false;
        }

        return isToggled;
    }

    @Override
    public int setPictureStreamingFilePath(String filePath) {
        // Ignored before create or after destroy; otherwise the path goes to both the stored
        // profile and the running manager.
        if (mMediaStreamingManager != null) {
            if (mProfile != null) {
                mProfile.setPictureStreamingFilePath(filePath);
            }
            mMediaStreamingManager.setPictureStreamingFilePath(filePath);
        }

        return 0;
    }

    @Override
    public int setPictureStreamingResourceId(int resId) {
        // Same pattern as the file path, but for an Android resource id.
        if (mMediaStreamingManager != null) {
            if (mProfile != null) {
                mProfile.setPictureStreamingResourceId(resId);
            }
            mMediaStreamingManager.setPictureStreamingResourceId(resId);
        }

        return 0;
    }

    /**
     * Front camera, continuous focus and a medium 16:9 preview. Built-in face beauty is off;
     * frames are filtered by the beauty engine in onDrawFrame instead.
     */
    private CameraStreamingSetting getDefaultCameraStreamParameters() {
        CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
        cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraStreamingSetting.setContinuousFocusModeEnabled(true);
        cameraStreamingSetting.setRecordingHint(false);
        cameraStreamingSetting.setBuiltInFaceBeautyEnabled(false);
        cameraStreamingSetting.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM);
        cameraStreamingSetting.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        return cameraStreamingSetting;
    }

    private MicrophoneStreamingSetting getDefaultMicrophoneStreamParameters() {
        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
        microphoneStreamingSetting.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO);
        microphoneStreamingSetting.setBluetoothSCOEnabled(false);
        return microphoneStreamingSetting;
    }

    /**
     * Maps a LIVE_PUBLISH_* constant to a frame rate, a bitrate in kbps and an encoding size
     * level; an unknown value gets the 720P settings. For example, LIVE_PUBLISH_540P gives 24 fps,
     * 800 kbps and size level 2.
     */
    private StreamingProfile buildProfileParameters(int definition) {
        int encodingSizeLevel = 0;
        int encodingBitrateLevel = 1000;
        int encodingFrameLevel = 24;
        switch (definition) {
            case LIVE_PUBLISH_240P:
                encodingFrameLevel = 15;
                encodingBitrateLevel = 350;
                encodingSizeLevel = 0;
                break;
            case LIVE_PUBLISH_480P:
                encodingFrameLevel = 15;
                encodingBitrateLevel = 500;
                encodingSizeLevel = 1;
                break;
            case LIVE_PUBLISH_540P:
                encodingFrameLevel = 24;
                encodingBitrateLevel = 800;
                encodingSizeLevel = 2;
                break;
            case LIVE_PUBLISH_720P:
                encodingFrameLevel = 24;
                encodingBitrateLevel = 1000;
                encodingSizeLevel = 3;
                break;
            case LIVE_PUBLISH_1080P:
                encodingFrameLevel = 24;
                encodingBitrateLevel = 1500;
                encodingSizeLevel = 4;
                break;
            default:
                encodingFrameLevel = 24;
                encodingBitrateLevel = 1000;
                encodingSizeLevel = 3;
                break;
        }
        StreamingProfile streamingProfile = new StreamingProfile();
        // The bitrate is converted by multiplying by 1024, e.g. 800 * 1024 = 819200; the frame
        // rate is passed both as fps and as the third argument.
        StreamingProfile.VideoProfile videoProfile =  new StreamingProfile.VideoProfile(encodingFrameLevel, encodingBitrateLevel * 1024, encodingFrameLevel);
        // 44100 Hz audio at 48 * 2 * 1024 = 98304 bps.
        StreamingProfile.AudioProfile audioProfile = new StreamingProfile.AudioProfile(44100, 48 * 2 * 1024);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(videoProfile, audioProfile);
        streamingProfile.setEncodingSizeLevel(encodingSizeLevel);
        streamingProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
        streamingProfile.setAVProfile(avProfile);
        streamingProfile.setSendTimeoutInSecond(5);

        return streamingProfile;
    }

    private SurfaceTextureCallback mSurfaceTextureCallback = new SurfaceTextureCallback() {
        @Override
        public void onSurfaceCreated() {

        }
        @Override
        public void onSurfaceChanged(int width, int height) {

        }

        @Override
        public void onSurfaceDestroyed() {
            // The GL objects in MTGLRender belong to the destroyed surface's context, so the
            // renderer is dropped and onDrawFrame rebuilds it on the next processed frame.
            if (mMTGLRender != null) {
                mMTGLRender.destroy();
                mMTGLRender = null;
            }
        }

        @Override
        public int onDrawFrame(int textureID, int width, int height, float[] transform) {
            // Front camera with facing id 1 are the defaults kept when the setting reports neither
            // front nor back.
            boolean isFrontCamera  = true;
            int cameraFacingId = 1;

            // A pending reset is consumed even when no renderer exists; the beauty renderer is
            // restarted only when there was a render chain to tear down.
            if (mRenderResetPending) {
                mRenderResetPending = false;
                if (mMTGLRender != null) {
                    mMTGLRender.destroy();
                    cameraTextureId = -1;
                    mMTGLRender = null;
                    LiveEngine.getInstance().getBeautyEngine().resetBeautyTextureid();
                }
            }

            // Pass-through until the preview callback has run, and for as long as picture
            // streaming owns the output.
            if (!isPreviewCallBackCalled || mIsTogglePicture) {
                return  textureID;
            }

            // Facing id passed to the beauty engine: 1 for front, 0 for back.
            if (mCameraStreamingSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
                isFrontCamera = true;
                cameraFacingId = 1;
            } else if (mCameraStreamingSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK) {
                isFrontCamera = false;
                cameraFacingId = 0;
            }

            // Built lazily with the current rotation and facing. A switchCamera request and
            // onSurfaceDestroyed null it so that it is rebuilt.
            if (mMTGLRender == null) {
                mMTGLRender = new MTGLRender(mCameraRotation, isFrontCamera);
                mMTGLRender.init(width, height);
            }

            // 4 bytes per RGBA pixel, e.g. 1280 * 720 * 4 = 3686400. The buffer is reallocated
            // when the frame size grows.
            if (mRGBABuffer == null || mRGBABuffer.capacity() < width * height * 4) {
                mRGBABuffer = ByteBuffer.allocate(width * height * 4);
            }

            ((Buffer) mRGBABuffer).rewind();
            // Order matters: preProcess gets the camera texture and the buffer, the beauty engine
            // processes both, and postProcess gives the texture that is returned.
            cameraTextureId = mMTGLRender.preProcess(textureID, mRGBABuffer);
            cameraTextureId = LiveEngine.getInstance().getBeautyEngine().renderProcess(mRGBABuffer, cameraTextureId, width, height, cameraFacingId);
            cameraTextureId = mMTGLRender.postProcess(cameraTextureId);

            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);

            return cameraTextureId;
        }
    };

    private StreamingSessionListener mStreamingSessionListener = new StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int code) {
            // On an audio recording failure, switches to software audio encoding and restarts
            // streaming, returning true so the failure counts as handled; without a manager it
            // returns false.
            boolean isHandled = false;
            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.updateEncodingType(AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_SW_AUDIO_CODEC);
                mMediaStreamingManager.startStreaming();
                isHandled = true;
            }
            return isHandled;
        }

        @Override
        public boolean onRestartStreamingHandled(int code) {
            // A restart request is answered by starting streaming again, and the library receives
            // that call's result.
            return mMediaStreamingManager != null ? mMediaStreamingManager.startStreaming() : false;
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            // No preview size is picked here, and onPreviewFpsSelected likewise returns 0.
            return null;
        }

        @Override
        public int onPreviewFpsSelected(List<int[]> list) {
            return 0;
        }
    };

    private StreamingStateChangedListener mStreamingStateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState state, Object extra) {
            // Library states without a case keep STREAM_STATE_UNKNOWN. The extra object is dropped
            // and the error text passed on is always empty.
            int stateCode = LiveStreamState.STREAM_STATE_UNKNOWN;
            switch (state) {
                case PREPARING:
                    stateCode = LiveStreamState.STREAM_STATE_PREPARING;
                    break;
                case READY:
                    stateCode = LiveStreamState.STREAM_STATE_READY;
                    break;
                case CONNECTING:
                    stateCode = LiveStreamState.STREAM_STATE_CONNECTING;
                    break;
                case STREAMING:
                    stateCode = LiveStreamState.STREAM_STATE_STREAMING;
                    break;
                case SHUTDOWN:
                    stateCode = LiveStreamState.STREAM_STATE_SHUTDOWN;
                    break;
                case IOERROR:
                    stateCode = LiveStreamState.STREAM_STATE_IOERROR;
                    break;
                case OPEN_CAMERA_FAIL:
                    stateCode = LiveStreamState.STREAM_STATE_OPEN_CAMERA_FAIL;
                    break;
                case DISCONNECTED:
                    stateCode = LiveStreamState.STREAM_STATE_DISCONNECTED;
                    break;
                case INVALID_STREAMING_URL:
                    stateCode = LiveStreamState.STREAM_STATE_INVALID_STREAMING_URL;
                    break;
                case UNAUTHORIZED_STREAMING_URL:
                    stateCode = LiveStreamState.STREAM_STATE_UNAUTHORIZED_STREAMING_URL;
                    break;
                default:
                    break;
            }

            if (eventHandler != null) {
                eventHandler.onStateChanged(stateCode, "");
            }
        }
    };

    private StreamStatusCallback mStreamStatusCallback = new StreamStatusCallback() {
        @Override
        public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
        }
    };

    private StreamingPreviewCallback mStreamingPreviewCallback = new StreamingPreviewCallback() {
        @Override
        public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int fmt, long tsInNanoTime) {
            boolean isUpdated = false;

            // A change of rotation, as after switching cameras, also requests a rebuild of the
            // render chain with the new value.
            if (mCameraRotation != rotation) {
                mCameraRotation = rotation;
                isUpdated = true;
                // A render chain built from a frame of the camera before a switch is rebuilt
                // with the new rotation.
                mRenderResetPending = true;
            }

            // The flag is true after every callback; only switchCamera and destroy clear it.
            if (isUpdated || !isPreviewCallBackCalled) {
                isPreviewCallBackCalled = true;
            }

            return false;
        }
    };
}
