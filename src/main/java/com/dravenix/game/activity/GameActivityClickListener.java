/*
 * Click listener that forwards every click, with its view, to onBackClick of the GameActivity
 * passed to create, the only way to build one.
 */
package com.dravenix.game.activity;

import android.view.View;

final class GameActivityClickListener implements View.OnClickListener {
  private final GameActivity activity;

  private GameActivityClickListener(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackClick(view);
  }

  public static View.OnClickListener create(GameActivity activity) {
    return new GameActivityClickListener(activity);
  }
}
