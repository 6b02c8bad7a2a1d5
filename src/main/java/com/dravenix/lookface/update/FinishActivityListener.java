/*
 * Turns a View click into UpdateManager.onCancelClick, which casts the stored Context to Activity
 * and finishes it. create must therefore be given an Activity.
 */
package com.dravenix.lookface.update;

import android.content.Context;
import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
  private final Context context;

  private FinishActivityListener(Context context) {
    this.context = context;
  }

  @Override
  public void onClick(View view) {
      UpdateManager.onCancelClick(context, view);
  }

  public static View.OnClickListener create(Context context) {
    return new FinishActivityListener(context);
  }
}
