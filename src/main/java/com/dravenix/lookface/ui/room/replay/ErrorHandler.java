package com.dravenix.lookface.ui.room.replay;

import rx.functions.Action1;

/**
 * One shared stateless instance forwards any Rx error, cast to Throwable, to
 * PlayBackActivity.ignoreError.
 */
final class ErrorHandler implements Action1 {
  private static final ErrorHandler INSTANCE = new ErrorHandler();

  private ErrorHandler() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    PlayBackActivity.ignoreError((Throwable) object);
  }
}
