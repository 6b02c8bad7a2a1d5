/*
 * Loads a room's two waiting lists in parallel, requested with types "1" and "2". Each callback
 * stores its result, sets its own loaded flag and calls notifyIfLoaded. That method builds a
 * MicListData only when both flags are set, with the first list as the on-mic items and the second
 * as the request items. switchMic sends an up/down mic request for the signed-in user.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.room.bean.MicListBean;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ProxyFactory;

class MicListPresenter implements MicListContract.MicListActions {
    private RoomMemberApi request;
    private MicListContract.MicListView view;
    private MicListBean firstList;
    private MicListBean secondList;
    private boolean firstLoaded;
    private boolean secondLoaded;

    MicListPresenter(MicListContract.MicListView view) {
        // The view is reached only through the proxy made by ProxyFactory.createWeakProxy, and
        // every callback below calls that proxy.
        this.view = ProxyFactory.createWeakProxy(MicListContract.MicListView.class, view);
        this.request = new RoomMemberApi();
    }

    @Override
    public void requestMicList(String roomId) {
        // Both flags are reset on each call, so neither response can report until the other
        // response of this round has also finished.
        firstLoaded = false;
        secondLoaded = false;
        request.getWaitingList(roomId, "1", new NetworkManager.NetworkListener<MicListBean>() {
            @Override
            public void onSuccess(MicListBean result, String showMsg) {
                onFirstList(result, showMsg);
            }

            public void onFirstList(MicListBean result, String showMsg) {
                firstLoaded = true;
                firstList = result;
                notifyIfLoaded();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A failure still counts as finished so the other list can be shown. firstList
                // keeps whatever value it already held.
                firstLoaded = true;
                notifyIfLoaded();
            }
        });
        request.getWaitingList(roomId, "2", new NetworkManager.NetworkListener<MicListBean>() {
            @Override
            public void onSuccess(MicListBean result, String showMsg) {
                onSecondList(result, showMsg);
            }

            public void onSecondList(MicListBean result, String showMsg) {
                secondLoaded = true;
                secondList = result;
                notifyIfLoaded();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                secondLoaded = true;
                notifyIfLoaded();
            }
        });
    }

    @Override
    public void switchMic(String roomId) {
        request.upOrDownMic(roomId, UserSession.getInstance().getCurrentUser().userInfo.id, "", 2, 0, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
                onSwitched(result, showMsg);
            }

            public void onSwitched(MBaseBean result, String showMsg) {
                view.onUpdated();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Failure only shows the server message as a toast and gives the view no callback,
                // so onUpdated means the switch succeeded.
                MToastUtils.showShortToast(App.getInstance(), showMsg);
            }
        });
    }

    // Reports to the view only once both list requests have finished.
    private void notifyIfLoaded() {
        // If the second list arrives first, nothing happens until the first also returns. Then one
        // showMicLists call is made, with a null list for any side whose result was null.
        if (firstLoaded && secondLoaded) {
            MicListData data = new MicListData();
            data.onMicItems = firstList != null ? firstList.list : null;
            data.requestItems = secondList != null ? secondList.list : null;
            view.showMicLists(data);
        }
    }
}
