/*
 * Click handler that keeps only an adapter and a list position, with no item object. On click it
 * calls the adapter's playItemAt with that position and the clicked view.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;

final class RecommendPositionClickListener implements View.OnClickListener {
    private final VideoRecommendListAdapter adapter;
    private final int position;

    private RecommendPositionClickListener(VideoRecommendListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(VideoRecommendListAdapter adapter, int position) {
        return new RecommendPositionClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // Uses the position captured at creation, not the row's current one.
        adapter.playItemAt(position, v);
    }
}
