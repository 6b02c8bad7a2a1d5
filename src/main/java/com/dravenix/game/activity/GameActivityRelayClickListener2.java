/*
 * Same relay as for GameActivity$1, but bound to a GameActivity$2: every click and its view go to
 * that object's handleClick.
 */
package com.dravenix.game.activity;

import android.view.View;

final class GameActivityRelayClickListener2 implements View.OnClickListener {
  private final GameActivity$2 callback;

  private GameActivityRelayClickListener2(GameActivity$2 callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    this.callback.handleClick(view);
  }

  public static View.OnClickListener create(GameActivity$2 callback) {
    return new GameActivityRelayClickListener2(callback);
  }
}
