/*
 * Finds the three required TextViews of a recharge grid item and stores them in the RechargeHolder
 * fields. unbind nulls them again and throws if called a second time.
 */
package com.dravenix.lookface.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class RechargeListAdapter$RechargeHolder_ViewBinding implements Unbinder {
  private RechargeListAdapter.RechargeHolder holder;

  public RechargeListAdapter$RechargeHolder_ViewBinding(RechargeListAdapter.RechargeHolder holder,
      View source) {
    this.holder = holder;

    // Fails when the item layout lacks the id or the view is not a TextView, naming the quoted
    // field in the message.
    holder.mTicketNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recharge_act_item_ticket_num_tv, "field 'mTicketNum'", TextView.class);
    holder.mTicketPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recharge_act_item_ticket_price_tv, "field 'mTicketPrice'", TextView.class);
    holder.mTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recharge_act_item_tag, "field 'mTag'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeListAdapter.RechargeHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTicketNum = null;
    holder.mTicketPrice = null;
    holder.mTag = null;
  }
}
