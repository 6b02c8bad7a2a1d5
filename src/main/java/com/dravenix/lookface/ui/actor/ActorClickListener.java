/*
 * Forwards each click, with the clicked view, to owner's onRetryClick; instances come only from
 * create, since the constructor is private.
 */
package com.dravenix.lookface.ui.actor;

import android.view.View;

final class ActorClickListener implements View.OnClickListener {
  private final ActorDetailActivity$3 owner;

  private ActorClickListener(ActorDetailActivity$3 owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(ActorDetailActivity$3 owner) {
    return new ActorClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onRetryClick(view);
  }
}
