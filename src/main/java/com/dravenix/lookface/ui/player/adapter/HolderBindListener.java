package com.dravenix.lookface.ui.player.adapter;

import com.dravenix.lookface.ui.player.ListPlayLogic;

/**
 * A stateless single listener that the adapter registers on ListPlayLogic. When the play logic
 * reports that a row is playing, it sends that row's cover its float event through the adapter's
 * static helper.
 */
final class HolderBindListener implements ListPlayLogic.ItemPlayListener {

    /**
     * One shared instance is enough because the listener keeps no state of its own.
     */
    private static final HolderBindListener INSTANCE = new HolderBindListener();

    private HolderBindListener() {
    }

    public static ListPlayLogic.ItemPlayListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onItemPlay(VideoRecommendListAdapter.VideoRecommendItemHolder playerHolder, int position) {
        VideoRecommendListAdapter.sendCoverFloatEvent(playerHolder, position);
    }
}
