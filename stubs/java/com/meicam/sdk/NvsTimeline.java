// Stand-in for the Meishe SDK: an edit: video/audio tracks, effects over spans and a watermark; its duration is its longest video track's (microseconds).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTimeline {
    private final NvsVideoResolution videoRes;
    private final NvsRational fps;
    private final NvsAudioResolution audioRes;
    private final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    private final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineVideoFx> fxs = new ArrayList<>();
    private String watermarkPath;

    NvsTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.fps = fps;
        this.audioRes = audioRes;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public NvsRational getVideoFps() {
        return fps;
    }

    public NvsAudioResolution getAudioRes() {
        return audioRes;
    }

    public long getDuration() {
        long d = 0;
        for (NvsVideoTrack t : videoTracks) {
            d = Math.max(d, t.getDuration());
        }
        return d;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    List<NvsVideoTrack> videoTracks() {
        return videoTracks;
    }

    /**
     * Only the path is kept here, and the display size, opacity, anchor and margins are ignored,
     * whereas the SDK lays the watermark out on the timeline with them.
     */
    public boolean addWatermark(String watermarkFilePath, int displayWidth, int displayHeight, float opacity,
                                int anchor, int marginX, int marginY) {
        if (watermarkFilePath == null) {
            return false;
        }
        watermarkPath = watermarkFilePath;
        return true;
    }

    public void deleteWatermark() {
        watermarkPath = null;
    }

    public String getWatermarkPath() {
        return watermarkPath;
    }

    private NvsTimelineVideoFx addFx(String name, long inPoint, long duration) {
        if (duration <= 0) {
            return null;
        }
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(name, inPoint, inPoint + duration);
        fxs.add(fx);
        return fx;
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String videoFxName) {
        return addFx(videoFxName, inPoint, duration);
    }

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String videoFxPackageId) {
        return addFx(videoFxPackageId, inPoint, duration);
    }

    /**
     * The renderer is only checked for null and is neither kept nor called, so a custom effect
     * renders nothing here, unlike the SDK, which calls it for each frame.
     */
    public NvsTimelineVideoFx addCustomTimelineVideoFx(long inPoint, long duration, NvsCustomVideoFx.Renderer customVideoFxRender) {
        return customVideoFxRender == null ? null : addFx("custom", inPoint, duration);
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return fxs.isEmpty() ? null : fxs.get(0);
    }

    public NvsTimelineVideoFx getNextTimelineVideoFx(NvsTimelineVideoFx videoFx) {
        int i = fxs.indexOf(videoFx);
        return i >= 0 && i + 1 < fxs.size() ? fxs.get(i + 1) : null;
    }

    /** Removes the effect; returns the one after it. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx videoFx) {
        int i = fxs.indexOf(videoFx);
        if (i < 0) {
            return null;
        }
        fxs.remove(i);
        return i < fxs.size() ? fxs.get(i) : null;
    }
}
