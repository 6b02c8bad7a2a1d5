// Stand-in for the Meishe SDK: the engine. This stand-in keeps timelines, plays them on a clock (positions and end-of-playback callbacks, the live window showing the frame at the position), reads files with MediaMetadataRetriever, and has no camera and no encoder: its one capture device records a header of the time recorded (NvsMp4), and a compile writes the header of the span and the clips' source bytes, reporting progress and completion; the app's capture effects start when appended and are cleaned up when removed.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NvsStreamingContext {

    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int STREAMING_ENGINE_STATE_SEEKING = 4;
    public static final int STREAMING_ENGINE_STATE_COMPILE = 5;

    private static final long TICK_MS = 40;

    private static NvsStreamingContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NvsTimeline> timelines = new ArrayList<>();
    private final List<NvsCustomVideoFx.Renderer> captureFx = new ArrayList<>();
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private Hashtable<String, Object> compileConfigurations;
    private float recordBitrateMultiplier = 1f;
    private int state = STREAMING_ENGINE_STATE_STOPPED;
    private String recordingPath;
    private long recordingSince;

    private CompileCallback compileCallback;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private StreamingEngineCallback streamingEngineCallback;
    private CaptureDeviceCallback captureDeviceCallback;

    private NvsTimeline playing;
    private final java.util.Map<NvsTimeline, Long> positions = new java.util.HashMap<>();
    private final java.util.Map<NvsTimeline, NvsLiveWindow> windows = new java.util.HashMap<>();
    private long playEnd;
    private long playStartedAt;
    private long playStartPos;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private NvsStreamingContext() {
    }

    public static synchronized NvsStreamingContext init(Context context, String licenseFilePath) {
        return init(context, licenseFilePath, 0);
    }

    public static synchronized NvsStreamingContext init(Context context, String licenseFilePath, int flags) {
        if (instance == null) {
            // The license path and flags are ignored in this stub, while the SDK checks the
            // license and applies the flags.
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    public static synchronized void close() {
        if (instance != null) {
            instance.stop();
            instance.timelines.clear();
            instance = null;
        }
    }

    // ---- callbacks ----

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        streamingEngineCallback = callback;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public int getStreamingEngineState() {
        return state;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (streamingEngineCallback != null) {
                streamingEngineCallback.onStreamingEngineStateChanged(newState);
            }
        }
    }

    // ---- timelines ----

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        if (videoEditRes == null || videoFps == null || audioEditRes == null) {
            return null;
        }
        NvsTimeline timeline = new NvsTimeline(videoEditRes, videoFps, audioEditRes);
        timelines.add(timeline);
        return timeline;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline == playing) {
            stop();
        }
        positions.remove(timeline);
        windows.remove(timeline);
        return timelines.remove(timeline);
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        if (timeline == null || liveWindow == null) {
            return false;
        }
        windows.put(timeline, liveWindow);
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        Long p = positions.get(timeline);
        return p == null ? 0 : p;
    }

    private void setPosition(NvsTimeline timeline, long position) {
        positions.put(timeline, position);
        NvsLiveWindow window = windows.get(timeline);
        if (window != null) {
            window.showFrame(frameAt(timeline, position));
        }
    }

    /** The frame of the timeline's first video track at position (microseconds), or null. */
    private static Bitmap frameAt(NvsTimeline timeline, long position) {
        for (NvsVideoTrack track : timeline.videoTracks()) {
            for (NvsVideoClip clip : track.clips()) {
                if (position >= clip.getInPoint() && position < clip.getOutPoint()) {
                    return NvsVideoFrameRetriever.frameAt(clip.getFilePath(), position - clip.getInPoint());
                }
            }
        }
        return null;
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        // This stub ignores videoSizeMode and flags.
        if (timeline == null || timestamp < 0 || timestamp > timeline.getDuration()) {
            return false;
        }
        if (playing != null) {
            stop();
        }
        setState(STREAMING_ENGINE_STATE_SEEKING);
        setPosition(timeline, timestamp);
        setState(STREAMING_ENGINE_STATE_STOPPED);
        return true;
    }

    /** Plays from startTime to endTime (-1: the end), on a clock. */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode,
                                    boolean preload, int flags) {
        // This stub ignores videoSizeMode and flags. The position follows the wall clock in
        // TICK_MS steps rather than rendered frames.
        if (timeline == null || timeline.getDuration() <= 0 || startTime < 0 || startTime >= timeline.getDuration()) {
            return false;
        }
        stop();
        playing = timeline;
        playEnd = endTime < 0 || endTime > timeline.getDuration() ? timeline.getDuration() : endTime;
        playStartPos = startTime;
        playStartedAt = System.currentTimeMillis();
        setPosition(timeline, startTime);
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        if (preload && playbackCallback != null) {
            playbackCallback.onPlaybackPreloadingCompletion(timeline);
        }
        if (streamingEngineCallback != null) {
            streamingEngineCallback.onFirstVideoFramePresented(timeline);
        }
        handler.postDelayed(tick, TICK_MS);
        return true;
    }

    private void onTick() {
        NvsTimeline timeline = playing;
        if (timeline == null) {
            return;
        }
        long pos = playStartPos + (System.currentTimeMillis() - playStartedAt) * 1000;
        if (pos >= playEnd) {
            positions.put(timeline, playEnd);
            playing = null;
            setState(STREAMING_ENGINE_STATE_STOPPED);
            if (playbackCallback != null) {
                playbackCallback.onPlaybackEOF(timeline);
            }
            return;
        }
        positions.put(timeline, pos);
        if (playbackCallback2 != null) {
            playbackCallback2.onPlaybackTimelinePosition(timeline, pos);
        }
        handler.postDelayed(tick, TICK_MS);
    }

    /** Stops playback / capture (a recording is written first). */
    public void stop() {
        stopRecording();
        handler.removeCallbacks(tick);
        NvsTimeline was = playing;
        playing = null;
        setState(STREAMING_ENGINE_STATE_STOPPED);
        if (was != null && playbackCallback != null) {
            playbackCallback.onPlaybackStopped(was);
        }
    }

    /** The frame at timestamp; a blank one of the timeline's size where no frame can be read. */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        // This stub ignores proxyScale. The frame is one clip's, from the first track with a clip
        // at the timestamp, with none of the compositing or effects the SDK applies.
        Bitmap frame = timeline == null ? null : frameAt(timeline, timestamp);
        NvsVideoResolution res = timeline == null ? null : timeline.getVideoRes();
        return frame != null || res == null || res.imageWidth <= 0 || res.imageHeight <= 0 ? frame
                : Bitmap.createBitmap(res.imageWidth, res.imageHeight, Bitmap.Config.ARGB_8888);
    }

    // ---- compile ----

    public void setCompileConfigurations(Hashtable<String, Object> compileConfigurations) {
        // This stub keeps the configurations but never reads them.
        this.compileConfigurations = compileConfigurations;
    }

    /** No encoder: writes the span's header and the source bytes of its clips, then reports 100% and the end (or failure). */
    public boolean compileTimeline(final NvsTimeline timeline, final long startTime, final long endTime,
                                   final String outputFilePath, int videoResolutionGrade, int videoBitrateGrade, int flags) {
        // This stub ignores the resolution grade, the bitrate grade and flags. Only the first
        // video track's clips are written, as their whole source bytes with no encoding, and
        // progress is reported once, at 100, rather than in steps.
        if (timeline == null || outputFilePath == null || endTime <= startTime) {
            return false;
        }
        stop();
        setState(STREAMING_ENGINE_STATE_COMPILE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<String> sources = new ArrayList<>();
                for (NvsVideoClip clip : timeline.videoTracks().get(0).clips()) {
                    if (clip.getOutPoint() > startTime && clip.getInPoint() < endTime) {
                        sources.add(clip.getFilePath());
                    }
                }
                CompileCallback callback = compileCallback;
                try {
                    NvsMp4.write(outputFilePath, endTime - startTime, timeline.getVideoRes().imageWidth,
                            timeline.getVideoRes().imageHeight, sources);
                } catch (java.io.IOException e) {
                    setState(STREAMING_ENGINE_STATE_STOPPED);
                    if (callback != null) {
                        callback.onCompileFailed(timeline);
                    }
                    return;
                }
                setState(STREAMING_ENGINE_STATE_STOPPED);
                if (callback != null) {
                    callback.onCompileProgress(timeline, 100);
                    callback.onCompileFinished(timeline);
                }
            }
        });
        return true;
    }

    // ---- files and assets ----

    public NvsAVFileInfo getAVFileInfo(String avFilePath) {
        return NvsAVFileInfo.read(avFilePath);
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    // ---- capture (no camera here) ----

    public int getCaptureDeviceCount() {
        // Fixed at one in this stub, whereas the SDK reports the device's cameras.
        return 1;
    }

    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) {
        // This stub only checks for null and never draws anything in the window.
        return liveWindow != null;
    }

    /** The one device's preview starts (it shows nothing). */
    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        // This stub ignores videoResGrade, flags and aspectRatio. Of the capture callbacks it
        // sends only preview started, where the SDK also reports caps ready and preview resolution
        // ready.
        if (captureDeviceIndex != 0) {
            return false;
        }
        stop();
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        if (captureDeviceCallback != null) {
            captureDeviceCallback.onCaptureDevicePreviewStarted(0);
        }
        return true;
    }

    /** Records while the preview runs; stopRecording writes the file. */
    public boolean startRecording(String outputFilePath) {
        if (outputFilePath == null || state != STREAMING_ENGINE_STATE_CAPTUREPREVIEW) {
            return false;
        }
        recordingPath = outputFilePath;
        recordingSince = android.os.SystemClock.uptimeMillis();
        setState(STREAMING_ENGINE_STATE_CAPTURERECORDING);
        return true;
    }

    /** Writes the recorded file (720x1280, the time recorded) and reports the end, or an error. */
    public void stopRecording() {
        if (state != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            return;
        }
        String path = recordingPath;
        recordingPath = null;
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        try {
            // There is no camera data: the file is a header alone, always 720x1280 and at least 40
            // ms long, whatever the bitrate multiplier.
            NvsMp4.write(path, Math.max(40, android.os.SystemClock.uptimeMillis() - recordingSince) * 1000, 720, 1280,
                    new ArrayList<String>());
        } catch (java.io.IOException e) {
            if (captureDeviceCallback != null) {
                captureDeviceCallback.onCaptureRecordingError(0);
            }
            return;
        }
        if (captureDeviceCallback != null) {
            captureDeviceCallback.onCaptureRecordingFinished(0);
        }
    }

    public void setRecordVideoBitrateMultiplier(float multiplier) {
        // This stub stores the multiplier but never reads it.
        recordBitrateMultiplier = multiplier;
    }

    public boolean isFlashOn() {
        // Always false in this stub, and toggleFlash does nothing, unlike the SDK with a camera
        // flash.
        return false;
    }

    public void toggleFlash(boolean on) {
    }

    public NvsCaptureVideoFx appendCustomCaptureVideoFx(NvsCustomVideoFx.Renderer customVideoFxRender) {
        captureFx.add(customVideoFxRender);
        // onInit runs at once on the caller's thread, and this stub never calls onRender, so the
        // effect draws nothing. The SDK calls onRender for each preview frame.
        customVideoFxRender.onInit();
        return new NvsCaptureVideoFx(captureFx.size() - 1);
    }

    public boolean removeCaptureVideoFx(int captureVideoFxIndex) {
        if (captureVideoFxIndex < 0 || captureVideoFxIndex >= captureFx.size()) {
            return false;
        }
        captureFx.remove(captureVideoFxIndex).onCleanup();
        return true;
    }

    // ---- callback interfaces ----

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }
}
