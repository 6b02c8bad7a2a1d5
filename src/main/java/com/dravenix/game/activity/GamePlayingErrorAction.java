/*
 * Stateless Rx action: create always returns the same single instance, and call casts the emitted
 * item to Throwable and passes it to GamePlayingActivity.ignoreError.
 */
package com.dravenix.game.activity;

import rx.functions.Action1;

final class GamePlayingErrorAction implements Action1 {
  private static final GamePlayingErrorAction instance = new GamePlayingErrorAction();

  private GamePlayingErrorAction() {
  }

  @Override
  public void call(Object error) {
    GamePlayingActivity.ignoreError((Throwable) error);
  }

  public static Action1 create() {
    return instance;
  }
}
