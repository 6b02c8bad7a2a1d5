/*
 * Fetches one page of a room's online list and hands the result to the view, which it reaches only
 * through the proxy made in the constructor.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.room.bean.OnlineListBean;
import com.dravenix.lookface.ui.room.chat.api.OnlineListApi;
import com.dravenix.lookface.util.ProxyFactory;

public class OnlineListPresenter {
    private final OnlineListContract.OnlineListView view;
    private final OnlineListApi request;

    public OnlineListPresenter(OnlineListContract.OnlineListView view) {
        this.view = ProxyFactory.createWeakProxy(OnlineListContract.OnlineListView.class, view);
        this.request = new OnlineListApi();
    }

    /**
     * No page counter is kept here; the caller supplies page on each call. The callback leads to
     * showOnlineList on success or showError on failure.
     */
    public void loadOnlineList(String roomNum, int page) {
        request.getOnlineList(roomNum, page, new NetworkManager.NetworkListener<OnlineListBean>() {
            @Override
            public void onSuccess(OnlineListBean result, String showMsg) {
                handleOnlineList(result, showMsg);
            }

            public void handleOnlineList(OnlineListBean result, String showMsg) {
                view.showOnlineList(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // The exception and message are dropped, so the view only learns that loading
                // failed.
                view.showError();
            }
        });
    }
}
