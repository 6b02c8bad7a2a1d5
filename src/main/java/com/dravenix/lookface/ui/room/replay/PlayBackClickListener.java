/*
 * Click listener made by the static factory that hands every click on its view, with the tapped
 * view, to the owning PlayBackInfoListener's retryLoad.
 */
package com.dravenix.lookface.ui.room.replay;

import android.view.View;

final class PlayBackClickListener implements View.OnClickListener {
  private final PlayBackInfoListener owner;

  private PlayBackClickListener(PlayBackInfoListener owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(PlayBackInfoListener owner) {
    return new PlayBackClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.retryLoad(view);
  }
}
