/*
 * Lays out the composite stream as a full-width presenter band across the top 0.34 of the frame,
 * with a two-column grid of player tiles below it. Each tile is half the width and about 0.22
 * high, in rows starting at 0.34, 0.56 and 0.78, so the three rows end at 1.0.
 */
package com.dravenix.lookface.ui.room.chat.publisher;

import com.dravenix.video.rtcengine.RTCVideoCompositingLayout;

class DefaultStreamPublisher extends BaseStreamPublisher {

    DefaultStreamPublisher(String streamId) {
        super(streamId, false);
    }

    @Override
    public void addPresenter(long uid) {
        recorder.record("addPresenter " + uid);

        RTCVideoCompositingLayout.Region localWindow =
                super.createVideoRegion(uid, 0, 0, 1f, 0.34f);
        super.addWindow(localWindow);
    }

    @Override
    public void addPlayer(int px, int py, long uid) {
        recorder.record("addPlayer " + px + " " + py + " " + uid);

        // px 0 gives the left column and any other value the right. py 0 and 1 pick the first two
        // rows, and any other value picks the bottom row. Example: px 1, py 2 gives (0.5, 0.78).
        float x = px == 0 ? 0 : 0.5f;
        float y = py == 0 ?
                0.34f :
                py == 1 ? 0.56f : 0.78f;
        RTCVideoCompositingLayout.Region window =
                super.createVideoRegion(uid, x, y, 0.5f, 0.21999998f);
        super.addWindow(window);
    }
}
