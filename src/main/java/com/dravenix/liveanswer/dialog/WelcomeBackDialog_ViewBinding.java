/*
 * Wires the welcome-back button to WelcomeBackDialog.onViewClicked through a debounced click
 * listener; no view fields are assigned. The button is kept so unbind can detach the listener, and
 * unbind throws if called twice.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class WelcomeBackDialog_ViewBinding implements Unbinder {
  private WelcomeBackDialog target;

  private View goonView;

  public WelcomeBackDialog_ViewBinding(WelcomeBackDialog target, View source) {
    this.target = target;

    View goonTv = Utils.findRequiredView(source, R.id.dialog_welcome_back_goon_tv, "method 'onViewClicked'");
    goonView = goonTv;
    goonTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls through the constructor's target parameter, so only removing the listener stops
        // it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    goonView.setOnClickListener(null);
    goonView = null;
  }
}
