/*
 * Adapts UpMicLandFragment to BaseQuickAdapter's child-click callback. Every child click is
 * passed, with the adapter, view and position, to handleItemChildClick, which acts only on the
 * avatar view.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class UpMicLandItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final UpMicLandFragment fragment;

    private UpMicLandItemClickListener(UpMicLandFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(UpMicLandFragment fragment) {
        return new UpMicLandItemClickListener(fragment);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.handleItemChildClick(adapter, view, position);
    }
}
