/*
 * Routes every signal event, its int type and JSON payload, straight to
 * GameOverActivity.onSocketMessage; a JSONException thrown there passes out of handleSignal
 * unchanged, and instances come only from create.
 */
package com.dravenix.game.activity;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class GameOverSignalListener implements AbsSignal.EventListener {
  private final GameOverActivity activity;

  private GameOverSignalListener(GameOverActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleSignal(int type, JSONObject data) throws org.json.JSONException {
    this.activity.onSocketMessage(type, data);
  }

  public static AbsSignal.EventListener create(GameOverActivity activity) {
    return new GameOverSignalListener(activity);
  }
}
