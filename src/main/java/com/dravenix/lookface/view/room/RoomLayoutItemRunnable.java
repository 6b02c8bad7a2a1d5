/*
 * Runnable that, when run, hands its stored view to RoomLayout.QueueThread.dispatchPending. The
 * view is captured at creation, so the call can be put off until whoever holds the runnable runs
 * it.
 */
package com.dravenix.lookface.view.room;

import android.view.View;

final class RoomLayoutItemRunnable implements Runnable {
  private final RoomLayout.QueueThread listener;
  private final View view;

  private RoomLayoutItemRunnable(RoomLayout.QueueThread listener, View view) {
    this.listener = listener;
    this.view = view;
  }

  @Override public void run() {
    listener.dispatchPending( view);
  }

  public static Runnable create(RoomLayout.QueueThread listener, View view) {
    return new RoomLayoutItemRunnable(listener, view);
  }
}
