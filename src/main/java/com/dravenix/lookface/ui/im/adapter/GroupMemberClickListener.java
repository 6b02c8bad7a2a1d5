package com.dravenix.lookface.ui.im.adapter;

import android.view.View;

/**
 * Forwards every click on the view it is attached to straight to the adapter's onAddButtonClick; it keeps
 * no state of its own.
 */
final class GroupMemberClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;

    private GroupMemberClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GroupMemberAdapter adapter) {
        return new GroupMemberClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onAddButtonClick(v);
    }
}
