/*
 * Connects RechargeActivity to its layout. The constructor finds the avatar, nickname, ticket
 * count, grid and buy button, all required, and stores them in the activity's fields. Buy button
 * clicks go to onBuyClick. unbind clears those fields and the button's listener, and may run only
 * once.
 */
package com.dravenix.lookface.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Held so that unbind can remove the click listener after mBtnBuy itself is nulled.
   */
  private View viewBuyButton;

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mUserHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recharge_act_user_head_iv, "field 'mUserHeader'", ImageView.class);
    target.mUserId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recharge_act_user_id_tv, "field 'mUserId'", TextView.class);
    target.mUserCurTicket = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recharge_act_user_cur_ticket_tv, "field 'mUserCurTicket'", TextView.class);
    target.mRechargeList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recharge_act_recharge_list, "field 'mRechargeList'", RecyclerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.recharge_act_recharge_btn, "field 'mBtnBuy' and method 'onBuyClick'");
    target.mBtnBuy = butterknife.internal.Utils.castView(view, R.id.recharge_act_recharge_btn, "field 'mBtnBuy'", Button.class);
    viewBuyButton = view;
    // Debounced, so a quick double tap on the buy button does not open the payment screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeader = null;
    target.mUserId = null;
    target.mUserCurTicket = null;
    target.mRechargeList = null;
    target.mBtnBuy = null;

    viewBuyButton.setOnClickListener(null);
    viewBuyButton = null;
  }
}
