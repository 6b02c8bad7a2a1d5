/*
 * Connects the dislike popup back to the activity: the item and its position are bound when the
 * listener is made, and onDislike adds the chosen DislikeBean before calling handleDislike with
 * all three.
 */
package com.dravenix.lookface.ui.player;

import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;

final class DislikeListener implements DislikePopupWrapper.OnDislikeListener {

    private final VideoRecommendListActivity activity;
    private final VideoRecommendBean.RecommendVideoItem item;
    private final int position;

    private DislikeListener(VideoRecommendListActivity activity, VideoRecommendBean.RecommendVideoItem item, int position) {
        this.activity = activity;
        this.item = item;
        // Stored once, so handleDislike gets the index the row had when the popup was set up, even
        // if the list changed before the user chose a reason.
        this.position = position;
    }

    public static DislikePopupWrapper.OnDislikeListener create(VideoRecommendListActivity activity, VideoRecommendBean.RecommendVideoItem item, int position) {
        return new DislikeListener(activity, item, position);
    }

    @Override
    public void onDislike(DislikePopupWrapper.DislikeBean dislikeBean) {
        activity.handleDislike(item, position, dislikeBean);
    }
}
