/*
 * Adapts GiftPanelAdapter's selection callback to LiveGiftDialog. It passes the whole gift list,
 * whose selected flags the adapter has already set, and the chosen gift to updateGiftSelection.
 */
package com.dravenix.lookface.view.room;

import com.dravenix.lookface.pay.bean.GiftBean;

import java.util.ArrayList;

final class LiveGiftSelectListener implements GiftPanelAdapter.GiftSelectListener {
  private final LiveGiftDialog dialog;

  private LiveGiftSelectListener(LiveGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onGiftSelected(ArrayList<GiftBean> gifts, GiftBean gift) {
    dialog.updateGiftSelection(gifts, gift);
  }

  public static GiftPanelAdapter.GiftSelectListener create(LiveGiftDialog dialog) {
    return new LiveGiftSelectListener(dialog);
  }
}
