/*
 * Adapts a FinalPostActivity into a View.OnClickListener that passes each click, with its view, to
 * onPublishClick; the private constructor leaves create as the only way to get one.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;

final class PostClickListener implements View.OnClickListener {
  private final FinalPostActivity activity;

  private PostClickListener(FinalPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onPublishClick(view);
  }

  public static View.OnClickListener create(FinalPostActivity activity) {
    return new PostClickListener(activity);
  }
}
