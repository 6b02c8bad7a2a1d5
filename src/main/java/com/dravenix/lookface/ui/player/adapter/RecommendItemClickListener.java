/*
 * Click handler that holds an adapter, a recommended video item and its list position. On click it
 * forwards them, with the clicked view, to the adapter's onPublisherNameClick. Instances come only
 * from the static create factory.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;

final class RecommendItemClickListener implements View.OnClickListener {
    private final VideoRecommendListAdapter adapter;
    private final VideoRecommendBean.RecommendVideoItem item;
    /**
     * Captured at creation, not looked up again when the click happens.
     */
    private final int position;

    private RecommendItemClickListener(
            VideoRecommendListAdapter adapter, VideoRecommendBean.RecommendVideoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public static View.OnClickListener create(
            VideoRecommendListAdapter adapter, VideoRecommendBean.RecommendVideoItem item, int position) {
        return new RecommendItemClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onPublisherNameClick(item, position, v);
    }
}
