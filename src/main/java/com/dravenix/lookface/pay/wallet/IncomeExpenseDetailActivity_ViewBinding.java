/*
 * Connects the four row views of the wallet menu to IncomeExpenseDetailActivity.onClick and undoes
 * that on unbind. Each row view is kept in its own field so that unbind can remove its listener.
 */
package com.dravenix.lookface.pay.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class IncomeExpenseDetailActivity_ViewBinding implements Unbinder {
  private IncomeExpenseDetailActivity target;

  private View billListRow;
  private View movieCouponsRow;
  private View movieOrderRow;
  private View cashRow;

  public IncomeExpenseDetailActivity_ViewBinding(final IncomeExpenseDetailActivity target,
      View source) {
    this.target = target;

    // One local is reused for every lookup, and each view is copied into its field before the next
    // lookup replaces it.
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // bound method in that message.
    view = Utils.findRequiredView(source, R.id.act_wallet_more_rl, "method 'onClick'");
    billListRow = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_wallet_more_movie_coupons_rl, "method 'onClick'");
    movieCouponsRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_wallet_more_movie_order_rl, "method 'onClick'");
    movieOrderRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_wallet_more_cash_rl, "method 'onClick'");
    cashRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No fields of the activity are bound here, so only the kept row views and their listeners are
    // cleared. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    billListRow.setOnClickListener(null);
    billListRow = null;
    movieCouponsRow.setOnClickListener(null);
    movieCouponsRow = null;
    movieOrderRow.setOnClickListener(null);
    movieOrderRow = null;
    cashRow.setOnClickListener(null);
    cashRow = null;
  }
}
