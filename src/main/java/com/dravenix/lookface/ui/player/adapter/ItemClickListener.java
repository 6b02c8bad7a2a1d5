/*
 * Holds one adapter, one recommended item and its bound position, and forwards a click to the
 * adapter's onItemClick. The adapter sets this listener on the share view, and that handler calls
 * the action listener's onShareClick.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;

final class ItemClickListener implements View.OnClickListener {

    private final VideoRecommendListAdapter adapter;
    private final VideoRecommendBean.RecommendVideoItem item;
    /**
     * Taken when the row was bound. Rows whose items move without being bound again keep the old
     * value.
     */
    private final int position;

    private ItemClickListener(VideoRecommendListAdapter adapter,
                              VideoRecommendBean.RecommendVideoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * A new instance is made on each bind, so every click reports the item and position of the
     * latest binding.
     */
    public static View.OnClickListener create(VideoRecommendListAdapter adapter,
                                              VideoRecommendBean.RecommendVideoItem item, int position) {
        return new ItemClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(item, position, view);
    }
}
