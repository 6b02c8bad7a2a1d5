/*
 * Saves a signature on click. create fixes a ChangeSignatureActivity and a UserBean, and each
 * click calls saveSignature with that same bean and the clicked view.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

import com.dravenix.lookface.ui.user.bean.UserBean;

final class ChangeSignatureClickListener implements View.OnClickListener {
  private final ChangeSignatureActivity activity;

  private final UserBean bean;

  private ChangeSignatureClickListener(ChangeSignatureActivity activity, UserBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(ChangeSignatureActivity activity, UserBean bean) {
    return new ChangeSignatureClickListener(activity, bean);
  }

  @Override
  public void onClick(View view) {
    activity.saveSignature(bean, view);
  }
}
