/*
 * Passes item clicks from a BaseQuickAdapter list to the StrangerConversationActivity given to
 * create, calling its onItemClick with the same adapter, view and position. The private
 * constructor leaves create as the only way to build one.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class StrangerItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private final StrangerConversationActivity activity;

    private StrangerItemClickListener(StrangerConversationActivity activity) {
        this.activity = activity;
    }

    public static BaseQuickAdapter.OnItemClickListener create(StrangerConversationActivity activity) {
        return new StrangerItemClickListener(activity);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }
}
