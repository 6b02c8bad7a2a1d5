/*
 * Runnable that captures a GamePlayingActivity and one GameRoomBean at create time and, when run,
 * calls applyRoomState with that same bean, on whatever thread or queue runs it.
 */
package com.dravenix.game.activity;

import com.dravenix.game.bean.GameRoomBean;

final class GamePlayingRoomRunnable implements Runnable {
  private final GamePlayingActivity activity;
  private final GameRoomBean room;

  private GamePlayingRoomRunnable(GamePlayingActivity activity, GameRoomBean room) {
    this.activity = activity;
    this.room = room;
  }

  @Override
  public void run() {
    this.activity.applyRoomState(this.room);
  }

  public static Runnable create(GamePlayingActivity activity, GameRoomBean room) {
    return new GamePlayingRoomRunnable(activity, room);
  }
}
