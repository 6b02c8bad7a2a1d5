/*
 * Click listener that captures the activity, a dialog, a list position and an item when created,
 * then on click passes all four with the clicked view to the activity's confirmDelete.
 */
package com.dravenix.lookface.ui.player;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DialogConfirmListener implements View.OnClickListener {

    private final VideoRecommendListActivity activity;
    private final CommonTwoButtonDialog dialog;
    /**
     * Fixed at creation: if rows are added or removed before the click, confirmDelete still
     * receives this stored index rather than the row's current one.
     */
    private final int position;
    private final VideoRecommendBean.RecommendVideoItem item;

    private DialogConfirmListener(VideoRecommendListActivity activity, CommonTwoButtonDialog dialog, int position, VideoRecommendBean.RecommendVideoItem item) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.item = item;
    }

    public static View.OnClickListener create(VideoRecommendListActivity activity, CommonTwoButtonDialog dialog, int position, VideoRecommendBean.RecommendVideoItem item) {
        return new DialogConfirmListener(activity, dialog, position, item);
    }

    @Override
    public void onClick(View v) {
        activity.confirmDelete(dialog, position, item, v);
    }
}
