/*
 * Task that, when run, hands a boolean flag and two raw lists to the activity's applyVideoList.
 * The lists are kept by reference, so changes made to them before the task runs are what the
 * activity sees.
 */
package com.dravenix.lookface.ui.player;

import java.util.List;

final class ShowRecommendRunnable implements Runnable {

    private final VideoRecommendListActivity activity;
    private final boolean flag;
    private final List items;
    private final List extras;

    private ShowRecommendRunnable(VideoRecommendListActivity activity, boolean flag, List items, List extras) {
        this.activity = activity;
        this.flag = flag;
        this.items = items;
        this.extras = extras;
    }

    public static Runnable create(VideoRecommendListActivity activity, boolean flag, List items, List extras) {
        return new ShowRecommendRunnable(activity, flag, items, extras);
    }

    @Override
    public void run() {
        activity.applyVideoList(flag, items, extras);
    }
}
