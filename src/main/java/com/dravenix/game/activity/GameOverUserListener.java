/*
 * Callback that hands each loaded UserRelativeBean to showUserInfoDialog on the held
 * GameOverActivity, so a finished user-relation load ends in that dialog; create is its only
 * factory.
 */
package com.dravenix.game.activity;

import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;

final class GameOverUserListener implements GameOverActivity.UserRelativeCallback {
  private final GameOverActivity activity;

  private GameOverUserListener(GameOverActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoaded(UserRelativeBean bean) {
    this.activity.showUserInfoDialog(bean);
  }

  public static GameOverActivity.UserRelativeCallback create(GameOverActivity activity) {
    return new GameOverUserListener(activity);
  }
}
