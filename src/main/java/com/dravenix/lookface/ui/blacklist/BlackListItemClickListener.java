/*
 * Forwards each child-view click from the adapter, unchanged, to
 * BlackListActivity.handleItemChildClick. It keeps a reference to the activity for as long as the
 * adapter holds this listener, and create is the only way to build one.
 */
package com.dravenix.lookface.ui.blacklist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class BlackListItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    private final BlackListActivity activity;

    private BlackListItemClickListener(BlackListActivity params) {
        this.activity = params;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(BlackListActivity params) {
        return new BlackListItemClickListener(params);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        activity.handleItemChildClick(adapter, view, position);
    }
}
