/*
 * Holds only the adapter and forwards each click, with the clicked view, to
 * GameThemeAdapter.onRecordClick; create is the sole way to obtain one.
 */
package com.dravenix.game.adapter;

import android.view.View;

final class ThemeFooterClickListener implements View.OnClickListener {
    private final GameThemeAdapter adapter;

    private ThemeFooterClickListener(GameThemeAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GameThemeAdapter adapter) {
        return new ThemeFooterClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onRecordClick(view);
    }
}
