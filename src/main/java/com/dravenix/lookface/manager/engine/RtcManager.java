/*
 * Owns a single RTCEngine and the surface views that render the local and remote users, and
 * exposes chainable wrappers that mostly do nothing, or return -1, while no engine exists. init
 * must run first: it creates the engine with the shared RtcEventHandler, which routes callbacks to
 * whatever listener setEventListener installed; release destroys the engine so a later init can
 * build a new one. Views are tracked twice, in a SparseArray keyed by uid and in a VideoInfo list,
 * and the setup and removal methods keep the two in step. The preview, video and audio flags
 * record the last successful call, so callers can query state without the engine.
 */
package com.dravenix.lookface.manager.engine;

import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.recorder.Recorder;
import com.dravenix.base.utils.recorder.RecorderManager;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.video.rtcengine.RTCEngine;
import com.dravenix.video.rtcengine.RTCVideoCompositingLayout;
import com.dravenix.video.rtcengine.RTCVideoView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 实时音视频管理器
 * {@link RtcManager}
 */
public class RtcManager extends EffectController {

    /**
     * Obtained and opened in init and closed in release, so its life follows the engine's.
     */
    private Recorder recorder;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile RtcManager instance;
    private MLogWriter logWriter = new MLogWriter(getClass().getSimpleName());

    private RTCEngine engine;
    private RtcEventHandler eventHandler = new RtcEventHandler();
    private Context context;

    /**
     * Uid under which the local view is stored; getLocalView looks it up, and removeRemoteUsers
     * keeps only entries with this uid.
     */
    private int localUid = 0;
    /**
     * Starts true, so isPreviewing reports true as soon as an engine exists, even before
     * startPreview is called.
     */
    private boolean previewEnabled = true;
    private boolean audioMuted;
    private boolean videoEnabled = true;

    /**
     * Both collections hold the same uids; a non-null surfaceViews entry is what makes the setup
     * methods skip a uid that is already set up.
     */
    private ArrayList<VideoInfo> videoViews = new ArrayList<>();
    private SparseArray<SurfaceView> surfaceViews = new SparseArray<>();

    private RtcManager() {
    }

    static RtcManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new RtcManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while an engine exists, so repeated calls are harmless; the application context
     * is kept so the singleton does not hold on to an Activity.
     */
    public RtcManager init(Context context) {
        if (engine == null) {
            recorder = RecorderManager.get("mtime");
            recorder.open();
            this.context = context.getApplicationContext();
            engine = RTCEngine.create(1, this.context, eventHandler);
            logWriter.e("init");
            logEvent("实时互动 初始化");
            // Runs after the engine is assigned, so its null check passes and dual-stream mode is
            // really switched off.
            enableDualStreamMode(false);
        }
        return this;
    }

    /**
     * Clears the view bookkeeping even when there is no engine; a later init sees a null engine
     * and builds everything again.
     */
    public void release() {
        videoViews.clear();
        surfaceViews.clear();

        if (engine != null) {
            engine.disablePreProcess();
            engine.destroy();
            engine = null;
        }
        logEvent("实时互动 释放");

        logWriter.e("release");
        if (recorder != null) {
            recorder.close();
        }
    }

    /**
     * Uses the logged-in user's id from UserSession as the local uid.
     */
    public RtcManager setupLocalVideoForCurrentUser() {
        return setupLocalVideo((int)UserSession.getInstance().getCurrentUser().userInfo.id);
    }

    /**
     * Does not check for an engine, only that the uid has no view yet. If the camera view cannot
     * be created nothing is recorded. A second call with a different uid adds another entry and
     * moves localUid to the new uid.
     */
    public RtcManager setupLocalVideo(int uid) {
        if (surfaceViews.get(uid) == null) {
            SurfaceView surfaceView =
                RTCEngine.createCameraRenderView(context);

            if (surfaceView != null) {
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);

                localUid = uid;
                surfaceViews.put(localUid, surfaceView);
                videoViews.add(new VideoInfo(localUid, surfaceView, 0,0));

                // Preview is started right away; if the engine is null this does nothing and
                // previewEnabled keeps its old value.
                startPreview();
                logWriter.e("setupLocalVideo " + uid);
                logEvent("实时互动 前置摄像头预览" + uid);
            }
        }

        return this;
    }

    /**
     * Needs an engine and an unregistered uid. The new view is stored under the uid before it is
     * handed to the engine with render mode 1, so getRemoteView can return it at once.
     */
    public RtcManager setupRemoteVideo(int uid) {
        if (surfaceViews.get(uid) == null && engine != null) {
            SurfaceView surfaceView = RTCEngine.createRenderView(context);
            RTCVideoView videoView = new RTCVideoView(
                surfaceView,
                1,
                uid);

            videoView.view.setZOrderOnTop(true);
            videoView.view.setZOrderMediaOverlay(true);

            surfaceViews.put(uid, videoView.view);
            videoViews.add(new VideoInfo(uid, videoView.view, 0,0));

            engine.setupRemoteVideo(videoView);
            logWriter.e("setupRemoteVideo " + uid);
            logEvent("实时互动 设置远端视频 " + uid);
        }

        return this;
    }

    /** Hands the remote user's view to the engine again with another render mode. */
    public RtcManager setRemoteRenderMode(int uid, int renderMode) {
        // Only acts on a uid that already has a view; the VideoInfo list entry is left as it is.
        SurfaceView view = surfaceViews.get(uid);
        if (view != null && engine != null) {
            engine.setupRemoteVideo(new RTCVideoView(view, renderMode, uid));
        }
        return this;
    }

    public RtcManager setRemoteVideoStreamType(int uid, int streamType) {
        if (engine != null) {
            engine.setRemoteVideoStreamType(uid, streamType);
        }
        return this;
    }

    public RtcManager joinChannel(String channel, long uid) {
        if (engine != null) {
            engine.joinChannel(channel, uid);
            logWriter.e("joinChannel channel:" + channel + " userId " + uid);
            logEvent("实时互动 加入频道 " + channel + " userId " + uid);
        }
        return this;
    }

    /**
     * Remote views are dropped right after the leave request instead of waiting for
     * onLeaveChannel; the local view is kept for the next join.
     */
    public void leaveChannel(String channel) {
        if (engine != null) {
            engine.leaveChannel(channel);
            removeRemoteUsers();
            logWriter.e("leaveChannel ");
            logEvent("实时互动 退出频道");
        }
    }

    public void startPreview() {
        if (engine != null) {
            engine.startPreview();
            previewEnabled = true;
            logEvent("实时互动 开启本地预览");
        }
    }

    public void stopPreview() {
        if (engine != null) {
            engine.stopPreview();
            previewEnabled = false;
            logEvent("实时互动 关闭本地预览");
        }
    }

    /**
     * False whenever the engine is null, whatever the flag holds.
     */
    public boolean isPreviewing() {
        return engine != null && previewEnabled;
    }

    /** A tap on the local preview turns the camera around. */
    public void onPreviewClick() {
        switchCamera();
    }

    /** Silences (or restores) every remote user's audio, e.g. while the room is minimized. */
    public void muteAllRemoteAudio(boolean muted) {
        if (engine != null) {
            engine.muteAllRemoteAudioStreams(muted);
        }
    }

    public void switchCamera() {
        if (engine != null) {
            engine.switchCamera();
        }
    }

    /**
     * -1 means no engine; other values come from the engine unchanged.
     */
    public int getCameraStatus() {
        return engine == null ? -1 : engine.getCameraStatus();
    }

    /**
     * The flag changes only when an engine exists, so isVideoEnabled tracks the last call that
     * actually reached it.
     */
    public void disableVideo() {
        if (engine != null) {
            engine.disableVideo();
            videoEnabled = false;
            logEvent("实时互动 关闭video");
        }
    }

    /**
     * Differs from enableVideoWithProfile only in passing false for swapWidthAndHeight with
     * profile 2.
     */
    public void enableVideo() {
        if (engine != null) {
            engine.enableVideo();
            engine.setVideoProfile(2, false);
            videoEnabled = true;
            logEvent("实时互动 打开video");
        }
    }

    public void enableVideoWithProfile() {
        if (engine != null) {
            engine.enableVideo();
            engine.setVideoProfile(2, true);
            videoEnabled = true;
            logEvent("实时互动 打开video");
        }
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return engine == null ? -1 :
            engine.setVideoProfile(profile, swapWidthAndHeight);
    }

    /**
     * Unlike disableVideo, this leaves videoEnabled untouched, so isVideoEnabled does not show a
     * muted local stream.
     */
    public void muteLocalVideo(boolean muted) {
        if (engine != null) {
            engine.muteLocalVideoStream(muted);
            logEvent(muted ? "实时互动 关闭video" : "实时互动 打开video");
        }
    }

    /**
     * audioMuted is updated only when an engine exists.
     */
    public void muteLocalAudio(boolean muted) {
        if (engine != null) {
            engine.muteLocalAudioStream(muted);
            audioMuted = muted;
            logEvent(muted ? "实时互动 关闭audio" : "实时互动 打开audio");
        }
    }

    public RtcManager setEventListener(RtcListener listener) {
        eventHandler.setListener(listener);
        return this;
    }
    /**
     * Events already posted but not yet run are dropped, since the notify methods read the
     * listener when they run.
     */
    public void clearEventListener() {
        eventHandler.setListener(null);
    }

    /**
     * Removes every list entry with this uid, including the local one; localUid is not reset, so
     * removing the local uid makes getLocalView return null.
     */
    public void removeUser(int uid) {
        for (Iterator<VideoInfo> it = videoViews.iterator(); it.hasNext();) {
            VideoInfo info = it.next();
            if (info.uid == uid) {
                it.remove();
            }
        }
        surfaceViews.remove(uid);
        logEvent("实时互动 移除user " + uid);
    }

    /**
     * Removing through the iterator lets entries be deleted while the loop walks the list; each
     * map entry goes at the same time as its list entry.
     */
    public void removeRemoteUsers() {
        for (Iterator<VideoInfo> it = videoViews.iterator(); it.hasNext();) {
            VideoInfo info = it.next();
            if (info.uid != localUid) {
                it.remove();
                surfaceViews.remove(info.uid);
            }
        }
        logEvent("实时互动 清除远程users");
    }

    /**
     * Null until setupLocalVideo has registered a view.
     */
    public SurfaceView getLocalView() {
        return surfaceViews.get(localUid);
    }

    public SurfaceView getRemoteView(int uid) {
        return surfaceViews.get(uid);
    }


    public void setLicensePath(String path) {
        if (engine != null) {
            engine.setLicensePath(path);
        }
    }

    public RtcManager enablePreProcess() {
        if (engine != null) {
            engine.enablePreProcess(context);
        }

        return this;
    }

    /**
     * The effect setters below forward to the engine when one exists; the int-returning ones give
     * -1 when it does not.
     */
    @Override
    void setFilter(int resourceId) {
        if (engine != null) {
            engine.setFilter(resourceId);
        }
    }

    @Override
    int setBlurLevel(float strength) {
        return engine == null ? -1 : engine.setBlurLevel(strength);
    }

    @Override
    int setColorLevel(float level) {
        return engine == null ? -1 : engine.setColorLevel(level);
    }

    @Override
    int setEyeEnlargingLevel(float level) {
        return engine == null ? -1 : engine.setEyeEnlargingLevel(level);
    }

    @Override
    int setCheekThinningLevel(float level) {
        return engine == null ? -1 : engine.setCheekThinningLevel(level);
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    @Override
    void setSticker(String path) {
        if (engine != null) {
            engine.setSticker(path);
        }
    }

    /**
     * Unlike most methods here, these four call the engine without a null check, so init must have
     * run and release must not have.
     */
    public void pushVideoData(byte[] bytes, int rotation, int width, int height) {
        engine.pushVideoData(bytes, rotation, width, height);
    }

    public void pushAudioData(byte[] bytes, int numberChannels, int sampleRate, int bitsPerSample) {
        engine.pushAudioData(bytes, numberChannels, sampleRate, bitsPerSample);
    }

    public void enableInjectRtmp() {
        engine.enableInjectRTMP();
    }

    public void disableInjectRtmp() {
        engine.disableInjectRTMP();
    }

    /**
     * The engine receives 1 as the second argument, together with the given URL and recorder flag.
     */
    public RtcManager configPublisher(String url, boolean mediaRecorderEnabled) {
        if (engine != null) {
            engine.configPublisher(url, 1, mediaRecorderEnabled);
        }
        return this;
    }

    public RtcManager setVideoCompositingLayout(RTCVideoCompositingLayout layout) {
        if (engine != null) {
            engine.setVideoCompositingLayout(layout);
        }
        return this;
    }

    public RtcManager clearVideoCompositingLayout() {
        if (engine != null) {
            engine.clearVideoCompositingLayout();
        }
        return this;
    }

    public RtcManager clearPublisher() {
        if (engine != null) {
            engine.clearPublisher();
        }
        return this;
    }

    /**
     * Returns this for chaining; it does nothing before init, which is why init calls it only
     * after creating the engine.
     */
    public RtcManager enableDualStreamMode(boolean enable) {
        if (engine != null) {
            engine.enableDualStreamMode(enable);
        }
        return this;
    }

    private void logEvent(String eventName) {
        // 空实现
    }

}
