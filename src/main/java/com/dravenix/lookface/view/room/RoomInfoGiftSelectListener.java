/*
 * Forwards GiftPanelAdapter selections to RoomInfoGiftDialog.onGiftSelected. It passes the full
 * gift list, whose selected flags the adapter has already set, along with the chosen gift. Build
 * it only through create.
 */
package com.dravenix.lookface.view.room;

import com.dravenix.lookface.pay.bean.GiftBean;

import java.util.ArrayList;

final class RoomInfoGiftSelectListener implements GiftPanelAdapter.GiftSelectListener {
  private final RoomInfoGiftDialog dialog;

  private RoomInfoGiftSelectListener(RoomInfoGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onGiftSelected(ArrayList<GiftBean> gifts, GiftBean gift) {
    dialog.onGiftSelected( gifts,  gift);
  }

  public static GiftPanelAdapter.GiftSelectListener create(RoomInfoGiftDialog dialog) {
    return new RoomInfoGiftSelectListener(dialog);
  }
}
