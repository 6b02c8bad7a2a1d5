/*
 * Pairs the two requests a mic-list presenter makes for a room with the two callbacks its view
 * receives in return.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

interface MicListContract {
    interface MicListActions {
        void requestMicList(String roomId);

        void switchMic(String roomId);
    }

    interface MicListView {
        void showMicLists(MicListData data);

        void onUpdated();
    }
}
