// Stand-in for the PLDroidMediaStreaming SDK (Qiniu camera/microphone RTMP push streaming): no camera, no
// encoder. prepare() goes PREPARING then READY; startStreaming() opens a TCP connection to the publish URL's
// host (port 1935 when none) and reports CONNECTING then STREAMING, or IOERROR when it cannot connect; no
// media is sent. stopStreaming() closes it (SHUTDOWN). States reach the listener on the main thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class MediaStreamingManager {
    private static final int DEFAULT_RTMP_PORT = 1935;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamingPreviewCallback previewCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private volatile StreamingState state = StreamingState.UNKNOWN;
    private volatile Socket socket;
    private boolean pictureStreaming;

    /**
     * The context and the GL view are ignored: no camera preview is opened or drawn, unlike the
     * SDK.
     */
    public MediaStreamingManager(Context context, GLSurfaceView glSurfaceView, AVCodecType codecType) {
        if (!StreamingEnv.isInitialized()) {
            throw new IllegalStateException("StreamingEnv.init() must be called first");
        }
        this.codecType = codecType;
    }

    /**
     * The microphone and watermark settings are ignored, and the result is always true because no
     * camera or audio device is opened.
     */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           Object watermarkSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting != null ? cameraSetting : new CameraStreamingSetting();
        if (profile != null) {
            this.profile = profile;
        }
        setState(StreamingState.PREPARING);
        setState(StreamingState.READY);
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    /** False when not prepared, already streaming, or without a publish URL. */
    public synchronized boolean startStreaming() {
        if (state == StreamingState.UNKNOWN || state == StreamingState.PREPARING || state == StreamingState.CONNECTING
                || state == StreamingState.STREAMING) {
            return false;
        }
        if (profile == null || profile.getPublishUrl() == null) {
            setState(StreamingState.INVALID_STREAMING_URL);
            return false;
        }
        final URI url = profile.getPublishUrl();
        final int timeout = Math.max(1, profile.getSendTimeoutInSecond()) * 1000;
        setState(StreamingState.CONNECTING);
        final Socket connection = new Socket();
        socket = connection;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.connect(new InetSocketAddress(url.getHost(),
                            url.getPort() > 0 ? url.getPort() : DEFAULT_RTMP_PORT), timeout);
                    if (socket == connection) {
                        setState(StreamingState.STREAMING);
                    }
                } catch (IOException e) {
                    if (socket == connection) {
                        socket = null;
                        setState(StreamingState.IOERROR);
                    }
                }
            }
        }, "streaming-connect").start();
        return true;
    }

    public synchronized boolean stopStreaming() {
        Socket connection = socket;
        if (connection == null) {
            return false;
        }
        socket = null;
        try {
            connection.close();
        } catch (IOException ignored) {
        }
        setState(StreamingState.SHUTDOWN);
        return true;
    }

    public void pause() {
        stopStreaming();
    }

    public void destroy() {
        stopStreaming();
        mainHandler.removeCallbacksAndMessages(null);
        state = StreamingState.UNKNOWN;
    }

    public boolean switchCamera() {
        if (cameraSetting == null) {
            return false;
        }
        return switchCamera(cameraSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
                : CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
    }

    /**
     * This only records the new facing id; no camera is reopened.
     */
    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (cameraSetting == null) {
            return false;
        }
        cameraSetting.setCameraFacingId(facingId);
        return true;
    }

    /** Switches between camera and still-picture streaming; only while prepared. */
    public boolean togglePictureStreaming() {
        if (state == StreamingState.UNKNOWN) {
            return false;
        }
        // Only the flag flips: no picture frames are pushed, and the two picture-source setters
        // below ignore their arguments.
        pictureStreaming = !pictureStreaming;
        return true;
    }

    public void setPictureStreamingFilePath(String path) {
    }

    public void setPictureStreamingResourceId(int resId) {
    }

    public void updateEncodingType(AVCodecType type) {
        codecType = type;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * The session, preview and surface-texture callbacks are stored but never called in this stub.
     */
    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    private void setState(final StreamingState newState) {
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(newState, null);
                }
            }
        });
    }
}
