/*
 * Wraps a BaseLiveFragment$1 as a Runnable whose run calls its refreshMembersOnUi, so that call
 * can be posted to a handler.
 */
package com.dravenix.live.ui.live;

final class DelayedRunnableAdapter implements Runnable {
  private final BaseLiveFragment$1 owner;

  private DelayedRunnableAdapter(BaseLiveFragment$1 owner) {
    this.owner = owner;
  }

  public static Runnable create(BaseLiveFragment$1 owner) {
    return new DelayedRunnableAdapter(owner);
  }

  @Override
  public void run() {
    owner.refreshMembersOnUi();
  }
}
