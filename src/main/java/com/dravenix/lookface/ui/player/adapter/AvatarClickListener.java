/*
 * Holds one adapter, one recommended item and the position it was bound at, and forwards a click
 * on the publisher avatar to the adapter's avatar handler with those values.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;

final class AvatarClickListener implements View.OnClickListener {

    private final VideoRecommendListAdapter adapter;
    private final VideoRecommendBean.RecommendVideoItem item;
    /**
     * Fixed when the listener is made. It tracks later moves of the item only when the row is
     * bound again and a new listener replaces this one.
     */
    private final int position;

    private AvatarClickListener(VideoRecommendListAdapter adapter,
                                VideoRecommendBean.RecommendVideoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Returns the plain View.OnClickListener type, so callers can only set it on a view.
     */
    public static View.OnClickListener create(VideoRecommendListAdapter adapter,
                                              VideoRecommendBean.RecommendVideoItem item, int position) {
        return new AvatarClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onAvatarClick(item, position, view);
    }
}
