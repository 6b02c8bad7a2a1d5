/*
 * Wraps a FinalPostActivity as a Runnable whose run calls continueShare; instances come only from
 * the static create factory.
 */
package com.dravenix.lookface.ui.home.publish;

final class PostRunnable implements Runnable {
  private final FinalPostActivity activity;

  private PostRunnable(FinalPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.continueShare();
  }

  public static Runnable create(FinalPostActivity activity) {
    return new PostRunnable(activity);
  }
}
