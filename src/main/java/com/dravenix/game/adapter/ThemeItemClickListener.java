/*
 * Captures an adapter, a ThemeHolder and a position at creation and, on click, calls toggleFold
 * with all three plus the clicked view.
 */
package com.dravenix.game.adapter;

import android.view.View;

final class ThemeItemClickListener implements View.OnClickListener {
    private final GameThemeAdapter adapter;
    private final GameThemeAdapter.ThemeHolder holder;
    /**
     * Fixed at creation; the listener never updates it, so a fresh listener is needed to act on
     * another position.
     */
    private final int position;

    private ThemeItemClickListener(GameThemeAdapter adapter, GameThemeAdapter.ThemeHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(GameThemeAdapter adapter, GameThemeAdapter.ThemeHolder holder, int position) {
        return new ThemeItemClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View view) {
        adapter.toggleFold(holder, position, view);
    }
}
