/*
 * Routes clicks to AboutUsActivity. Each click passes the held activity and the clicked view to
 * the static AboutUsActivity.access$4600, and instances are made only through create.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
  private final AboutUsActivity activity;

  private AboutUsClickListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so create is the only way to get an instance.
   */
  public static View.OnClickListener create(AboutUsActivity activity) {
    return new AboutUsClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    AboutUsActivity.access$4600(activity, view);
  }
}
