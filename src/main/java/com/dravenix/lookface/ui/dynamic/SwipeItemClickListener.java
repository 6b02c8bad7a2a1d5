/*
 * Swipe menu item listener that hands its activity, the two int arguments in the same order, and
 * the menu to DynamicDetailActivity.access$8500.
 */
package com.dravenix.lookface.ui.dynamic;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

final class SwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    private final DynamicDetailActivity activity;

    private SwipeItemClickListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    public static SwipeMenuListView.OnMenuItemClickListener lambdaFactory$(DynamicDetailActivity dynamicDetailActivity) {
        return new SwipeItemClickListener(dynamicDetailActivity);
    }

    @Override // com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener
    public boolean onMenuItemClick(int i, SwipeMenu menu, int i2) {
        // The activity's boolean is returned as is; SwipeMenuListView uses it to decide whether
        // the open menu closes after the click.
        return DynamicDetailActivity.access$8500(this.activity, i, menu, i2);
    }
}
