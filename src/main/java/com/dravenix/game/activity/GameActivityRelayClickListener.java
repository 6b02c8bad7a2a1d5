/*
 * Click listener that relays each click and its view to handleClick on the GameActivity$1 object
 * given to create; the constructor is private.
 */
package com.dravenix.game.activity;

import android.view.View;

final class GameActivityRelayClickListener implements View.OnClickListener {
  private final GameActivity$1 callback;

  private GameActivityRelayClickListener(GameActivity$1 callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    this.callback.handleClick(view);
  }

  public static View.OnClickListener create(GameActivity$1 callback) {
    return new GameActivityRelayClickListener(callback);
  }
}
