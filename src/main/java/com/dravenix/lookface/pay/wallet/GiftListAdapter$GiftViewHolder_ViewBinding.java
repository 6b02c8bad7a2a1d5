/*
 * Fills a GiftViewHolder's icon, name and price fields with views looked up by id in the item
 * view, and sets them back to null on unbind.
 */
package com.dravenix.lookface.pay.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GiftListAdapter$GiftViewHolder_ViewBinding implements Unbinder {
  private GiftListAdapter.GiftViewHolder target;

  public GiftListAdapter$GiftViewHolder_ViewBinding(GiftListAdapter.GiftViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.wallet_gift_item_icon_iv, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.wallet_gift_item_name_tv, "field 'mName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.wallet_gift_item_price_tv, "field 'mPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftListAdapter.GiftViewHolder target = this.target;
    // The target is copied to a local and cleared before the fields, so a second unbind throws
    // here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mPrice = null;
  }
}
