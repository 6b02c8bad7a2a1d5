/*
 * Assigns the six views of a gift-history cell to its holder fields by id, and clears them later.
 * bottomDivider is looked up as a plain View, while the other five are checked against ImageView
 * or TextView.
 */
package com.dravenix.lookface.ui.personal.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GiftHistoryAdapter$HistoryGiftHolder_ViewBinding implements Unbinder {
  private GiftHistoryAdapter.HistoryGiftHolder target;

  public GiftHistoryAdapter$HistoryGiftHolder_ViewBinding(GiftHistoryAdapter.HistoryGiftHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view type makes the lookup throw, so the cell layout and the
    // holder fields must stay in step.
    target.itemGiftIcon = Utils.findRequiredViewAsType(source, R.id.item_gift_icon, "field 'itemGiftIcon'", ImageView.class);
    target.itemGiftName = Utils.findRequiredViewAsType(source, R.id.item_gift_name, "field 'itemGiftName'", TextView.class);
    target.itemGiftPrice = Utils.findRequiredViewAsType(source, R.id.item_gift_price, "field 'itemGiftPrice'", TextView.class);
    target.itemGiftNum = Utils.findRequiredViewAsType(source, R.id.item_gift_num, "field 'itemGiftNum'", TextView.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.giftDown = Utils.findRequiredViewAsType(source, R.id.item_gift_down, "field 'giftDown'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftHistoryAdapter.HistoryGiftHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGiftIcon = null;
    target.itemGiftName = null;
    target.itemGiftPrice = null;
    target.itemGiftNum = null;
    target.bottomDivider = null;
    target.giftDown = null;
  }
}
