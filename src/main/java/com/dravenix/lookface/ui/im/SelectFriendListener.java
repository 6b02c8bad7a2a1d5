/*
 * Selection listener for the friend-picking adapter that forwards each change, the selected count
 * and list, to the create-group activity's showCreateCount; it is built only through create.
 */
package com.dravenix.lookface.ui.im;

import com.dravenix.lookface.ui.im.adapter.SelectFriendAdapter;

import java.util.List;

final class SelectFriendListener implements SelectFriendAdapter.SelectFriendSelectionListener {
  private final CreateGroupActivity activity;

  private SelectFriendListener(CreateGroupActivity activity) {
    this.activity = activity;
  }

  public static SelectFriendAdapter.SelectFriendSelectionListener create(CreateGroupActivity activity) {
    return new SelectFriendListener(activity);
  }

  @Override
  public void onSelectionChanged(int count, List list) {
    activity.showCreateCount(count, list);
  }
}
