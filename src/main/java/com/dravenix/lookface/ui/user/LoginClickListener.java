/*
 * Forwards each click to LoginActivity through the static LoginActivity.access$7800, passing the
 * activity given to create and the clicked view.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    LoginActivity.access$7800(activity, view);
  }
}
