/*
 * Runnable that, when run, applies a stored Rect to a stored View through the static
 * RoomLayout.SettleListener.applyBounds. The Rect is held by reference, so changes made to it
 * before running are seen.
 */
package com.dravenix.lookface.view.room;

import android.graphics.Rect;
import android.view.View;

final class RoomLayoutRectRunnable implements Runnable {
  private final View view;
  private final Rect rect;

  private RoomLayoutRectRunnable(View view, Rect rect) {
    this.view = view;
    this.rect = rect;
  }

  @Override public void run() {
    RoomLayout.SettleListener.applyBounds(view, rect);
  }

  public static Runnable create(View view, Rect rect) {
    return new RoomLayoutRectRunnable(view, rect);
  }
}
