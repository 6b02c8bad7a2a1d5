/*
 * Declares the callbacks that LiveRoomPresenter uses to report room loading to LiveActivity, plus
 * the presenter's own marker type.
 */
package com.dravenix.live.ui.live;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.lookface.bean.http.RoomInfoBean;

interface LiveContract {
    interface LiveView {

        void onRoomInfoLoaded(RoomInfoBean roomInfo);

        void onLoadFailed();
    }

    interface LivePresenter extends BasePresenter {
    }
}
