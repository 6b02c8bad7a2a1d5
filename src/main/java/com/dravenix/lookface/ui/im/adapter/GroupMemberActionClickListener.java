/*
 * Click listener that passes each click on its view, with that view, to the adapter's
 * onActionClick, and holds only the adapter reference.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.view.View;

final class GroupMemberActionClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;

    private GroupMemberActionClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GroupMemberAdapter adapter) {
        return new GroupMemberActionClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onActionClick(v);
    }
}
