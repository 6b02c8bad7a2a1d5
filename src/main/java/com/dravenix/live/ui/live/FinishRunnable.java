/*
 * A Runnable that finishes the given LiveActivity when it runs. LiveActivity posts it with a delay
 * after the app goes to background.
 */
package com.dravenix.live.ui.live;

final class FinishRunnable implements Runnable {
  private final LiveActivity activity;

  private FinishRunnable(LiveActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(LiveActivity activity) {
    return new FinishRunnable(activity);
  }

  @Override
  public void run() {
    activity.finish();
  }
}
