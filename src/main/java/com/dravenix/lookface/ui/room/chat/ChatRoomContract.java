/*
 * Defines the view-presenter pair for a chat room. The presenter is asked to loadRoomInfo for a
 * room id and answers through the view's setShareInfo and onRoomInfoLoaded.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.share.bean.ShareBean;

interface ChatRoomContract {
    interface ChatRoomView {
        void onRoomInfoLoaded(RoomInfoBean roomInfo);

        void setShareInfo(ShareBean shareBean);
    }

    interface ChatRoomPresenter extends BasePresenter<ChatRoomView> {
        void loadRoomInfo(String roomId);
    }
}
