/*
 * Callbacks an online-list view receives: a loaded page of data, or a bare error signal.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import com.dravenix.lookface.ui.room.bean.OnlineListBean;

interface OnlineListContract {
    interface OnlineListView {
        void showOnlineList(OnlineListBean data);

        void showError();
    }
}
