/*
 * Click listener tied to one gift cell that calls GiftPanelAdapter.onGiftItemClick with that
 * cell's position. GiftPanelAdapter.getView builds a fresh one on every bind.
 */
package com.dravenix.lookface.view.room;

import android.view.View;

final class GiftItemClickListener implements View.OnClickListener {
  private final GiftPanelAdapter adapter;
  /**
   * This is the page-relative position; the adapter turns it into an index in the full list.
   */
  private final int position;

  private GiftItemClickListener(GiftPanelAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View view) {
    adapter.onGiftItemClick( position,  view);
  }

  public static View.OnClickListener create(GiftPanelAdapter adapter, int position) {
    return new GiftItemClickListener(adapter, position);
  }
}
