/*
 * Holds one adapter, one recommended item and its bound position. The adapter sets it on the whole
 * row view, so a click anywhere there that a child view does not consume reaches onReceiverClick
 * and then the action listener's onItemClick.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;

final class ReceiverClickListener implements View.OnClickListener {

    private final VideoRecommendListAdapter adapter;
    private final VideoRecommendBean.RecommendVideoItem item;
    /**
     * This is the position at bind time. Insertions before this row change it only after the row
     * is bound again.
     */
    private final int position;

    private ReceiverClickListener(VideoRecommendListAdapter adapter,
                                  VideoRecommendBean.RecommendVideoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * A fresh instance is made on each bind so that item and position match the current binding.
     */
    public static View.OnClickListener create(VideoRecommendListAdapter adapter,
                                              VideoRecommendBean.RecommendVideoItem item, int position) {
        return new ReceiverClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onReceiverClick(item, position, view);
    }
}
