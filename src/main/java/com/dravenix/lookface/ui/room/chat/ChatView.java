/*
 * Declares two view contracts for a chat room audience. AudienceView covers room-level state:
 * online count, notice, mic switching, closing, timeouts and refresh. AudienceFragmentView covers
 * like, unlike and gift counts, each paired with a format string, and user clicks.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.lookface.ui.room.bean.RoomMember;

public interface ChatView {
    interface AudienceView {
        void setOnlineCount(int onlineCount);
        void switchToMicView(RoomMember roomMember);
        void setNotice(String notice);
        void startChat();

        void switchToAudience();

        void onRoomClosed();

        void handleNetworkTimeout();

        void refresh();
    }

    interface AudienceFragmentView {

        void onPositiveScore(long like, String formatStr);
        void onNegativeScore(long unlike, String formatStr);
        void onGiftCountChanged(long giftCount, String formatStr);

        void showOnlineList();

        void onUserNameClick(long userId);

    }
}
