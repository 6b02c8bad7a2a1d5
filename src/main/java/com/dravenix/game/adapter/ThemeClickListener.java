/*
 * Holds only its adapter: each click goes to GameThemeAdapter.onRankClick with the clicked view,
 * so one instance can serve several views.
 */
package com.dravenix.game.adapter;

import android.view.View;

final class ThemeClickListener implements View.OnClickListener {
    private final GameThemeAdapter adapter;

    private ThemeClickListener(GameThemeAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GameThemeAdapter adapter) {
        return new ThemeClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onRankClick(view);
    }
}
