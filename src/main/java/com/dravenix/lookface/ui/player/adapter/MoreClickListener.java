/*
 * Holds one adapter, one recommended item and its bound position, and sends a click on the row's
 * "more" view to the adapter's onMoreClick. That handler asks for a login before it calls the
 * action listener.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;

final class MoreClickListener implements View.OnClickListener {

    private final VideoRecommendListAdapter adapter;
    private final VideoRecommendBean.RecommendVideoItem item;
    /**
     * Set when the listener is made. It is correct only until the item moves without the row being
     * bound again.
     */
    private final int position;

    private MoreClickListener(VideoRecommendListAdapter adapter,
                              VideoRecommendBean.RecommendVideoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * The adapter calls this from bindCounters, and only while an action listener is set.
     */
    public static View.OnClickListener create(VideoRecommendListAdapter adapter,
                                              VideoRecommendBean.RecommendVideoItem item, int position) {
        return new MoreClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onMoreClick(item, position, view);
    }
}
