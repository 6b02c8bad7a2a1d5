// Stand-in for the Meishe SDK: a video track: clips one after another; its duration is theirs.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoTrack {
    private final List<NvsVideoClip> clips = new ArrayList<>();

    NvsVideoTrack() {
    }

    /** Appends the file at the end of the track; null when the file cannot be read. */
    public NvsVideoClip appendClip(String filePath) {
        NvsAVFileInfo info = NvsAVFileInfo.read(filePath);
        if (info == null || info.getDuration() <= 0) {
            return null;
        }
        long in = getDuration();
        NvsVideoClip clip = new NvsVideoClip(filePath, in, in + info.getDuration());
        clips.add(clip);
        return clip;
    }

    public NvsVideoClip getClipByIndex(int clipIndex) {
        return clipIndex >= 0 && clipIndex < clips.size() ? clips.get(clipIndex) : null;
    }

    public int getClipCount() {
        return clips.size();
    }

    /** Transitions are not drawn by this stand-in. */
    public void setBuiltinTransition(int srcClipIndex, String transitionName) {
    }

    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).getOutPoint();
    }

    List<NvsVideoClip> clips() {
        return clips;
    }
}
