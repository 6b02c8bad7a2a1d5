/*
 * Click listener made by the static factory that passes each click to the owning
 * GiftRankListener's onRetry, which reloads the gift rank through the dialog's loadGifts.
 */
package com.dravenix.lookface.ui.room.replay;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
  private final GiftRankListener owner;

  private RetryClickListener(GiftRankListener owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(GiftRankListener owner) {
    return new RetryClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onRetry(view);
  }
}
