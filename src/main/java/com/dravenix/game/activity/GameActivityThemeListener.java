/*
 * Implements GameThemeAdapter.ResetListener by calling reload on the held GameActivity whenever
 * onReset fires; build it through create, as the constructor is private.
 */
package com.dravenix.game.activity;

import com.dravenix.game.adapter.GameThemeAdapter;

final class GameActivityThemeListener implements GameThemeAdapter.ResetListener {
  private final GameActivity activity;

  private GameActivityThemeListener(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReset() {
    this.activity.reload();
  }

  public static GameThemeAdapter.ResetListener create(GameActivity activity) {
    return new GameActivityThemeListener(activity);
  }
}
