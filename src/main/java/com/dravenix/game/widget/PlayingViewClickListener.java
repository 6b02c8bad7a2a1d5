/*
 * Adapts a GamePlayingView into a View.OnClickListener, so that each click is handed to the view's
 * onBackClicked along with the clicked view.
 */
package com.dravenix.game.widget;

import android.view.View;

final class PlayingViewClickListener implements View.OnClickListener {
    private final GamePlayingView view;

    private PlayingViewClickListener(GamePlayingView view) {
        this.view = view;
    }

    public static View.OnClickListener create(GamePlayingView view) {
        return new PlayingViewClickListener(view);
    }

    @Override
    public void onClick(View v) {
        this.view.onBackClicked(v);
    }
}
