/*
 * Adapts BaseLiveFragment.UserRelativeCallback so that a loaded UserRelativeBean is shown through
 * the fragment's showUserInfoDialog. Instances come only from create, because the constructor is
 * private.
 */
package com.dravenix.live.ui.live;

import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;

final class RelativeUserListener implements BaseLiveFragment.UserRelativeCallback {
  private final BaseLiveFragment fragment;

  private RelativeUserListener(BaseLiveFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseLiveFragment.UserRelativeCallback create(BaseLiveFragment fragment) {
    return new RelativeUserListener(fragment);
  }

  @Override
  public void onUserRelativeLoaded(UserRelativeBean bean) {
    fragment.showUserInfoDialog(bean);
  }
}
