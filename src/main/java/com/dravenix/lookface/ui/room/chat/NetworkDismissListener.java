/*
 * View click listener that passes each click, with the clicked view, to the fragment's
 * onGprsCancel. The fragment is fixed when create builds the listener.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class NetworkDismissListener implements View.OnClickListener {

    private final BaseChatRoomFragment fragment;

    private NetworkDismissListener(BaseChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BaseChatRoomFragment fragment) {
        return new NetworkDismissListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onGprsCancel(view);
    }
}
