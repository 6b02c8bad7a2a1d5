/*
 * Wraps a LiveEngine that previews and publishes a camera stream, configured by chained calls.
 * setPreview creates the engine once. setLicensePath, setContext and prepare configure it and do
 * nothing while no engine exists. setUserToken must precede prepare for the token to reach the
 * url. startPublish begins streaming on a new thread, and that thread, stopPublish and release all
 * lock this instance, so starting never overlaps a stop or a release.
 */
package com.dravenix.lookface.manager.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dravenix.lookface.app.App;
import com.dravenix.video.liveengine.ILiveEngineEventHandler;
import com.dravenix.video.liveengine.LiveEngine;

public class LiveStreamEngine extends EffectController {

    private Context context;
    private LiveEngine engine;
    private String userToken;
    /**
     * Set by startPublish and cleared by stopPublish; volatile because the start thread and
     * callers read it from different threads.
     */
    private volatile boolean publishing;

    private static volatile LiveStreamEngine instance;

    static LiveStreamEngine getInstance() {
        if (instance == null) {
            synchronized (LiveStreamEngine.class) {
                if (instance == null) {
                    instance = new LiveStreamEngine();
                }
            }
        }
        return instance;
    }

    private LiveStreamEngine() {

    }

    public LiveStreamEngine setPreview(GLSurfaceView glSurfaceView, ILiveEngineEventHandler handler) {
        // If an engine already exists, the view and handler passed here are ignored until release.
        if (engine == null) {
            engine = LiveEngine.create(1, App.getInstance(), glSurfaceView, handler);
        }
        return this;
    }

    public LiveStreamEngine setLicensePath(String path) {
        if (engine != null && path != null) {
            engine.setLicensePath(path);
        }
        return this;
    }

    public LiveStreamEngine setContext(Context ctx) {
        if (engine != null) {
            // The context is stored and preprocessing enabled only once an engine exists.
            context = ctx;
            engine.enablePreProcess(context);
        }
        return this;
    }

    /** The host's session token, sent with the publish url so the stream server knows the host. */
    public LiveStreamEngine setUserToken(String token) {
        userToken = token;
        return this;
    }

    public LiveStreamEngine prepare(String url, int definition) {
        if (engine != null) {
            if (url != null && userToken != null && !userToken.isEmpty() && !url.contains("token=")) {
                url = url + (url.contains("?") ? "&" : "?") + "token=" + android.net.Uri.encode(userToken);
            }
            engine.configPublisher(url, definition);
        }
        return this;
    }

    public LiveStreamEngine startPublish() {
        if (engine != null) {
            publishing = true;
            // Starting blocks, so it runs on a new thread. Callers get control back before
            // streaming has begun. It is skipped if publishing was stopped or the engine released.
            final LiveEngine target = engine;
            new Thread(() -> {
                // Inside the lambda this is the LiveStreamEngine, so the block shares the lock of
                // stopPublish and release.
                synchronized (this) {
                    if (publishing && engine == target) {
                        startStreaming();
                    }
                }
            }).start();
        }
        return this;
    }

    //耗时操作
    final void startStreaming() {
        // No null check here: startPublish calls this only under the lock, after confirming engine
        // is still its captured target.
        engine.startStreaming();
    }

    /**
     * Being synchronized, a pending start thread runs either fully before this or after it, and
     * then finds engine no longer equal to its target.
     */
    public synchronized LiveStreamEngine release() {
        if (engine != null) {
            engine.destroy();
            engine = null;
            context = null;
        }
        return this;
    }

    public LiveStreamEngine stopPreview() {
        if (engine != null) {
            // Only preprocessing is disabled; the engine and its stream stay alive.
            engine.disablePreProcess();
        }
        return this;
    }

    public synchronized LiveStreamEngine stopPublish() {
        publishing = false;
        if (engine != null) {
            engine.stopStreaming();
        }
        return this;
    }

    public LiveStreamEngine switchCamera() {
        if (engine != null) {
            engine.switchCamera();
        }
        return this;
    }

    public boolean togglePictureStreaming() {
        // False when no engine exists, otherwise whatever the engine returns.
        return engine != null && engine.togglePictureStreaming();

    }

    public boolean isPublishing() {
        return publishing;
    }

    public LiveStreamEngine setPauseImage(int i) {
        if (engine != null) {
            engine.setPictureStreamingResourceId(i);
        }
        return this;

    }


    @Override
    void setFilter(int index) {
        if (engine != null) {
            engine.setFilter(index);
        }
    }

    @Override
    int setBlurLevel(float v) {
        // Like the base class, -1 when no engine exists.
        return engine == null ? -1 : engine.setBlurLevel(v);
    }

    @Override
    int setColorLevel(float v) {
        return engine == null ? -1 : engine.setColorLevel(v);
    }

    @Override
    int setEyeEnlargingLevel(float v) {
        return engine == null ? -1 : engine.setEyeEnlargingLevel(v);
    }

    @Override
    int setCheekThinningLevel(float v) {
        return engine == null ? -1 : engine.setCheekThinningLevel(v);
    }

    @Override
    void setSticker(String name) {
        if (engine != null) {
            engine.setSticker(name);
        }
    }

}
