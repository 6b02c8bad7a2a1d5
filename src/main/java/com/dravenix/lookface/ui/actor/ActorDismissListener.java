/*
 * Adapts BaseDialogFragment's no-argument dismiss callback to owner.onShareClosed, so the
 * ActorDetailActivity$1 passed to create learns of each dismissal.
 */
package com.dravenix.lookface.ui.actor;

import com.dravenix.base.dialog.BaseDialogFragment;

final class ActorDismissListener implements BaseDialogFragment.DismissListener {
  private final ActorDetailActivity$1 owner;

  private ActorDismissListener(ActorDetailActivity$1 owner) {
    this.owner = owner;
  }

  public static BaseDialogFragment.DismissListener create(ActorDetailActivity$1 owner) {
    return new ActorDismissListener(owner);
  }

  @Override
  public void onDismiss() {
    owner.onShareClosed();
  }
}
