/*
 * Click listener that holds a member list fixed at creation and, on each click, calls the
 * create-group activity's createGroup with that same list and the clicked view.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import java.util.List;

final class CreateGroupMemberClickListener implements View.OnClickListener {
  private final CreateGroupActivity activity;

  private final List members;

  private CreateGroupMemberClickListener(CreateGroupActivity activity, List members) {
    this.activity = activity;
    this.members = members;
  }

  public static View.OnClickListener create(CreateGroupActivity activity, List members) {
    return new CreateGroupMemberClickListener(activity, members);
  }

  @Override
  public void onClick(View view) {
    activity.createGroup(members, view);
  }
}
