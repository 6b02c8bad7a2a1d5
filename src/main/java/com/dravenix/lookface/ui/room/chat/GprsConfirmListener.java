/*
 * View click listener that passes each click, with the clicked view, to onGprsConfirm on the
 * BaseChatRoomFragment given to create.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class GprsConfirmListener implements View.OnClickListener {

    private final BaseChatRoomFragment fragment;

    private GprsConfirmListener(BaseChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BaseChatRoomFragment fragment) {
        return new GprsConfirmListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onGprsConfirm(view);
    }
}
