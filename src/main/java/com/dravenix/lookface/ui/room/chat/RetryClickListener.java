/*
 * View click listener that passes each click, with the clicked view, to onRetry on the
 * ChatRoomActivity given to create.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private final ChatRoomActivity activity;

    private RetryClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChatRoomActivity activity) {
        return new RetryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRetry(view);
    }
}
