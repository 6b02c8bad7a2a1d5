/*
 * Binds the balance TextView of SurplusTicketActivity and routes clicks on the recharge and
 * withdraw buttons to onBtnClick. Unbind reverses both.
 */
package com.dravenix.lookface.pay.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class SurplusTicketActivity_ViewBinding implements Unbinder {
  private SurplusTicketActivity target;

  private View rechargeView;
  private View withdrawView;

  public SurplusTicketActivity_ViewBinding(final SurplusTicketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or not a TextView; the quoted text
    // names the field in that error.
    target.mSurplusTicketTv = Utils.findRequiredViewAsType(source, R.id.surplus_ticket_act_surplus_ticket_tv, "field 'mSurplusTicketTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.surplus_ticket_act_recharge_tv, "method 'onBtnClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.surplus_ticket_act_withdraw_deposit_tv, "method 'onBtnClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local so that this.target can be cleared first, which makes a repeated
    // unbind throw.
    SurplusTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's field is what the null checks in SurplusTicketActivity's callbacks
    // guard against after destroy.
    target.mSurplusTicketTv = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
