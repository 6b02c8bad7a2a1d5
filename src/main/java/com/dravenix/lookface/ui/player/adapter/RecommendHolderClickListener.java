/*
 * Click handler that captures an adapter, a recommended video item, its view holder and the list
 * position. On click it forwards all four, plus the clicked view, to the adapter's onPraiseClick.
 * Instances come only from the static create factory, since the constructor is private.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;

final class RecommendHolderClickListener implements View.OnClickListener {
    private final VideoRecommendListAdapter adapter;
    private final VideoRecommendBean.RecommendVideoItem item;
    private final VideoRecommendListAdapter.VideoRecommendItemHolder holder;
    /**
     * Fixed when the listener is built; if rows later shift, the adapter still receives this
     * captured value.
     */
    private final int position;

    private RecommendHolderClickListener(
            VideoRecommendListAdapter adapter,
            VideoRecommendBean.RecommendVideoItem item,
            VideoRecommendListAdapter.VideoRecommendItemHolder holder,
            int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(
            VideoRecommendListAdapter adapter,
            VideoRecommendBean.RecommendVideoItem item,
            VideoRecommendListAdapter.VideoRecommendItemHolder holder,
            int position) {
        return new RecommendHolderClickListener(adapter, item, holder, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onPraiseClick(item, holder, position, v);
    }
}
