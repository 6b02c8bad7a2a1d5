/*
 * Saves a nickname on click. The ChangeNameActivity and UserBean given to create stay fixed for
 * the listener's life, and each click calls saveNickname with that same bean and the clicked view.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

import com.dravenix.lookface.ui.user.bean.UserBean;

final class ChangeNameBeanClickListener implements View.OnClickListener {
  private final ChangeNameActivity activity;

  private final UserBean bean;

  private ChangeNameBeanClickListener(ChangeNameActivity activity, UserBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(ChangeNameActivity activity, UserBean bean) {
    return new ChangeNameBeanClickListener(activity, bean);
  }

  @Override
  public void onClick(View view) {
    activity.saveNickname(bean, view);
  }
}
