/*
 * Rx action that casts each emitted item to ConnectivityStatus and passes it to the held
 * activity's onNetworkChanged; an item of any other type fails the cast with ClassCastException.
 */
package com.dravenix.game.activity;

import rx.functions.Action1;

final class GamePlayingNetworkListener implements Action1 {
  private final GamePlayingActivity activity;

  private GamePlayingNetworkListener(GamePlayingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object state) {
    this.activity.onNetworkChanged((com.github.pwittchen.reactivenetwork.library.ConnectivityStatus) state);
  }

  public static Action1 create(GamePlayingActivity activity) {
    return new GamePlayingNetworkListener(activity);
  }
}
