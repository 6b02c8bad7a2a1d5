/*
 * Signal listener that forwards each event's int type and JSON data to
 * GamePlayingActivity.handleSocketMessage, letting a JSONException from there propagate out of
 * handleSignal; it is created only through create.
 */
package com.dravenix.game.activity;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class GamePlayingSignalListener implements AbsSignal.EventListener {
  private final GamePlayingActivity activity;

  private GamePlayingSignalListener(GamePlayingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleSignal(int type, JSONObject data) throws org.json.JSONException {
    this.activity.handleSocketMessage(type, data);
  }

  public static AbsSignal.EventListener create(GamePlayingActivity activity) {
    return new GamePlayingSignalListener(activity);
  }
}
