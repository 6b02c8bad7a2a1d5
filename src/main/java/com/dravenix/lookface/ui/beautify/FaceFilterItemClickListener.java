/*
 * Forwards item clicks from a BaseQuickAdapter list to the fragment's onFilterItemClick, passing
 * the adapter, clicked view and position through unchanged; the private constructor leaves create
 * as the only way to build one.
 */
package com.dravenix.lookface.ui.beautify;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class FaceFilterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final FaceFilterFragment fragment;

    private FaceFilterItemClickListener(final FaceFilterFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(final FaceFilterFragment fragment) {
        return new FaceFilterItemClickListener(fragment);
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        fragment.onFilterItemClick(adapter, view, position);
    }
}
