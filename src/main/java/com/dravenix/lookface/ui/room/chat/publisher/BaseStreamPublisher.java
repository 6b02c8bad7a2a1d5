/*
 * Base for publishers that describe how streams are composited in the RTC engine. The constructor
 * configures the publisher and installs an empty layout with a "#DDDDDD" background. Subclasses
 * place regions with createVideoRegion and addWindow, and every add or remove pushes the whole
 * layout to the engine again. release closes the recorder and clears both the layout and the
 * publisher, and each step is logged to the "publisher" recorder.
 */
package com.dravenix.lookface.ui.room.chat.publisher;

import com.dravenix.base.utils.recorder.Recorder;
import com.dravenix.base.utils.recorder.RecorderManager;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.video.rtcengine.RTCVideoCompositingLayout;

public abstract class BaseStreamPublisher implements StreamPublisher {

    /**
     * Package-private so subclasses can log their own steps to the same recorder.
     */
    Recorder recorder;

    private RTCVideoCompositingLayout layout;

    BaseStreamPublisher(String streamId, boolean isAudience) {

        layout = new RTCVideoCompositingLayout("#DDDDDD");
        BeautyManager.getInstance()
                .useNormalEngine()
                .configPublisher(streamId, isAudience);
        BeautyManager.getInstance().useNormalEngine().setVideoCompositingLayout(layout);

        recorder = RecorderManager.get("publisher");
        // The recorder is opened with "h" for an audience publisher and "v" otherwise.
        recorder.open(isAudience ? "h" : "v");
        recorder.record("init");
    }

    /**
     * zOrder 0, alpha 1 and render mode 1 are fixed for every region, and uid is narrowed to int.
     * Positions and sizes are the 0 to 1 fractions the subclass passes.
     */
    RTCVideoCompositingLayout.Region createVideoRegion(long uid, float px, float py,
                                                               float wd, float ht) {

        RTCVideoCompositingLayout.Region region = new RTCVideoCompositingLayout.Region();
        region.uid((int) uid);
        region.position(px, py);
        region.size(wd, ht);
        region.zOrder(0);
        region.alpha(1);
        region.renderMode(1);

        recorder.record("createVideoRegion " + uid +
                " x " + px + " y " + py + " width " + wd + " height " + ht);
        return region;
    }

    void addWindow(RTCVideoCompositingLayout.Region window) {
        recorder.record("addWindow " + window.uid);
        layout.addWindow(window);
        // The engine is given the whole layout again after each change; changing the layout object
        // alone does not update the engine.
        BeautyManager.getInstance().useNormalEngine().setVideoCompositingLayout(layout);
    }

    @Override
    public void removePlayer(long uid) {
        recorder.record("removePlayer " + uid);
        layout.removeWindowForUid((int) uid);
        BeautyManager.getInstance().useNormalEngine().setVideoCompositingLayout(layout);
    }

    @Override
    public void release() {
        recorder.record("release");
        recorder.close();

        BeautyManager.getInstance()
                .useNormalEngine()
                .clearVideoCompositingLayout();

                BeautyManager.getInstance()
                .useNormalEngine()
                .clearPublisher();
    }

    /**
     * Always returns the non-audience DefaultStreamPublisher.
     */
    public static StreamPublisher create(String streamId) {
        return new DefaultStreamPublisher(streamId);
    }
}
