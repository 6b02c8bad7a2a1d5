/*
 * Click listener set on each option container; it forwards the clicked view to
 * GameOptionAdapter.onOptionClicked, which reads the option number tag from that view.
 */
package com.dravenix.game.adapter;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    private final GameOptionAdapter adapter;

    private OptionClickListener(GameOptionAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GameOptionAdapter adapter) {
        return new OptionClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onOptionClicked(view);
    }
}
