/*
 * Callable that defers the owning PlayBackInfoListener's playAfterConfirm for one PlayBackInfoBean
 * until call() runs, returning whatever that method returns. The listener and bean are fixed at
 * creation through the static factory.
 */
package com.dravenix.lookface.ui.room.replay;

import com.dravenix.lookface.ui.room.replay.bean.PlayBackInfoBean;

import java.util.concurrent.Callable;

final class PlayBackInfoCallable implements Callable {
  private final PlayBackInfoListener owner;

  private final PlayBackInfoBean bean;

  private PlayBackInfoCallable(PlayBackInfoListener owner, PlayBackInfoBean bean) {
    this.owner = owner;
    this.bean = bean;
  }

  public static Callable create(PlayBackInfoListener owner,
      PlayBackInfoBean bean) {
    return new PlayBackInfoCallable(owner, bean);
  }

  @Override
  public Object call() {
    return owner.playAfterConfirm(bean);
  }
}
