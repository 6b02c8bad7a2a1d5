/*
 * Click listener that binds an item, its position, a boolean flag and a dialog when created, then
 * on click passes them with the clicked view to the activity's confirmCancelInterest.
 */
package com.dravenix.lookface.ui.player;

import android.view.View;

import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class RecommendActionListener implements View.OnClickListener {

    private final VideoRecommendListActivity activity;
    private final VideoRecommendBean.RecommendVideoItem item;
    private final int position;
    /**
     * Carried through untouched; only confirmCancelInterest interprets it.
     */
    private final boolean flag;
    private final CommonTwoButtonDialog dialog;

    private RecommendActionListener(VideoRecommendListActivity activity, VideoRecommendBean.RecommendVideoItem item, int position, boolean flag, CommonTwoButtonDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.flag = flag;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VideoRecommendListActivity activity, VideoRecommendBean.RecommendVideoItem item, int position, boolean flag, CommonTwoButtonDialog dialog) {
        return new RecommendActionListener(activity, item, position, flag, dialog);
    }

    @Override
    public void onClick(View v) {
        activity.confirmCancelInterest(item, position, flag, dialog, v);
    }
}
