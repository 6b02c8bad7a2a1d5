/*
 * A Callable whose call runs MemberFragment.refreshMembers and returns its Boolean result, always
 * true. MemberFragment passes it to gprsDialog as the confirm callback.
 */
package com.dravenix.live.ui.member;

import java.util.concurrent.Callable;

final class ResumePlaybackCallable implements Callable {
  private final MemberFragment fragment;

  private ResumePlaybackCallable(MemberFragment fragment) {
    this.fragment = fragment;
  }

  public static Callable create(MemberFragment fragment) {
    return new ResumePlaybackCallable(fragment);
  }

  @Override public Object call() throws Exception {
    return fragment.refreshMembers();
  }
}
