/*
 * Connects the eight view fields of a gift-record row holder to the views in its inflated row
 * layout, and clears them again later. The constructor looks up each view by id in the source view
 * and assigns it, so every field is set before the holder is bound. unbind then nulls the same
 * fields, and it can do so only once.
 */
package com.dravenix.lookface.ui.personal.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GiftGiveReceiveAdapter$GiftGiveReceiveHolder_ViewBinding implements Unbinder {
  private GiftGiveReceiveAdapter.GiftGiveReceiveHolder target;

  public GiftGiveReceiveAdapter$GiftGiveReceiveHolder_ViewBinding(
      GiftGiveReceiveAdapter.GiftGiveReceiveHolder target, View source) {
    this.target = target;

    // Each lookup throws when the row layout lacks the id or the view has a different type, so the
    // layout and the holder fields must change together.
    target.myNameImg = Utils.findRequiredViewAsType(source, R.id.act_my_receive_name_img, "field 'myNameImg'", ImageView.class);
    target.certIv = Utils.findRequiredViewAsType(source, R.id.act_my_receive_list_item_cert_iv, "field 'certIv'", ImageView.class);
    target.giftFromName = Utils.findRequiredViewAsType(source, R.id.act_my_receive_gift_from_name, "field 'giftFromName'", TextView.class);
    target.actMyGiveGiftTo = Utils.findRequiredViewAsType(source, R.id.act_my_give_gift_to, "field 'actMyGiveGiftTo'", TextView.class);
    target.receiveGiftTime = Utils.findRequiredViewAsType(source, R.id.act_my_receive_gift_time, "field 'receiveGiftTime'", TextView.class);
    target.receiveGiftImg = Utils.findRequiredViewAsType(source, R.id.act_my_receive_gift_img, "field 'receiveGiftImg'", ImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.act_my_receive_gift_name, "field 'giftName'", TextView.class);
    target.giftCarNum = Utils.findRequiredViewAsType(source, R.id.act_my_receive_gift_car_num, "field 'giftCarNum'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftGiveReceiveAdapter.GiftGiveReceiveHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call drops the target
    // reference before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myNameImg = null;
    target.certIv = null;
    target.giftFromName = null;
    target.actMyGiveGiftTo = null;
    target.receiveGiftTime = null;
    target.receiveGiftImg = null;
    target.giftName = null;
    target.giftCarNum = null;
  }
}
