/*
 * Wraps the fragment's updatePlayerHeight call in a Runnable, obtained through create, so it can
 * be posted and run later; each run calls it once.
 */
package com.dravenix.lookface.ui.room.chat;

final class ChatRoomFragmentRunnable implements Runnable {

    private final BaseChatRoomFragment fragment;

    private ChatRoomFragmentRunnable(BaseChatRoomFragment baseChatRoomFragment) {
        this.fragment = baseChatRoomFragment;
    }

    public static Runnable create(BaseChatRoomFragment baseChatRoomFragment) {
        return new ChatRoomFragmentRunnable(baseChatRoomFragment);
    }

    @Override
    public void run() {
        this.fragment.updatePlayerHeight();
    }
}
