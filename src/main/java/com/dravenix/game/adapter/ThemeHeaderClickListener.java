/*
 * Holds only the adapter and forwards each click, with the clicked view, to
 * GameThemeAdapter.onRuleClick; the private constructor leaves create as the sole entry point.
 */
package com.dravenix.game.adapter;

import android.view.View;

final class ThemeHeaderClickListener implements View.OnClickListener {
    private final GameThemeAdapter adapter;

    private ThemeHeaderClickListener(GameThemeAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GameThemeAdapter adapter) {
        return new ThemeHeaderClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onRuleClick(view);
    }
}
