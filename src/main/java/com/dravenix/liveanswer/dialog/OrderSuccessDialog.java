/*
 * Dialog that shows the dialog_order_success layout with a single OK view that dismisses it; show
 * creates and displays it in one call. bindView must run before onDestroyView, which releases the
 * binding bindView creates.
 */
package com.dravenix.liveanswer.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class OrderSuccessDialog extends BaseLiveDialog {

  public static OrderSuccessDialog show(FragmentManager fragmentManager) {
    OrderSuccessDialog orderSuccessDialog = new OrderSuccessDialog();
    orderSuccessDialog.showAllowingStateLoss(fragmentManager);
    return orderSuccessDialog;
  }

  Unbinder unbinder;

  @Override
  public int getLayoutRes() {
    return R.layout.dialog_order_success;
  }

  @Override
  public void bindView(View view) {
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  protected float getDimAmount() {
    return 0.8f;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the binding made in bindView, so the OK view's listener no longer refers to this
    // dialog.
    unbinder.unbind();
  }

  @OnClick(R.id.dialog_order_success_ok_tv)
  public void onViewClicked() {
    dismissAllowingStateLoss();
  }
}
