/*
 * Connects PayActivity to its layout. The constructor finds the two text views and the two
 * pay-method rows, all required, and stores them in the activity's fields. Clicks on both rows go
 * to onPayWayClick. unbind reverses all of this and may run only once.
 */
package com.dravenix.lookface.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Kept so that unbind can detach the row click listeners after the activity fields have been
   * cleared.
   */
  private View viewWechatPayLayout;
  private View viewAliPayLayout;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.mTicketNumView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pay_act_buy_ticket_num_tv, "field 'mTicketNumView'", TextView.class);
    target.mTicketPriceView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pay_act_buy_ticket_price_tv, "field 'mTicketPriceView'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.pay_act_wechat_pay_ll, "field 'mWechatPayLayout' and method 'onPayWayClick'");
    target.mWechatPayLayout = butterknife.internal.Utils.castView(view, R.id.pay_act_wechat_pay_ll, "field 'mWechatPayLayout'", ViewGroup.class);
    viewWechatPayLayout = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not place two orders.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayWayClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.pay_act_alipay_pay_ll, "field 'mAliPayLayout' and method 'onPayWayClick'");
    target.mAliPayLayout = butterknife.internal.Utils.castView(view, R.id.pay_act_alipay_pay_ll, "field 'mAliPayLayout'", ViewGroup.class);
    viewAliPayLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayWayClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTicketNumView = null;
    target.mTicketPriceView = null;
    target.mWechatPayLayout = null;
    target.mAliPayLayout = null;

    viewWechatPayLayout.setOnClickListener(null);
    viewWechatPayLayout = null;
    viewAliPayLayout.setOnClickListener(null);
    viewAliPayLayout = null;
  }
}
