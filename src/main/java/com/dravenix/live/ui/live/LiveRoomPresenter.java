/*
 * Loads a live room's details through FilmRoomApi and reports the outcome to the attached
 * LiveView. On success it passes the room bean; on failure it shows a toast with the error text
 * and then calls onLoadFailed. The callbacks call view directly, so attachView must have run
 * before a response arrives. onDestroyed cancels pending requests of the room API and the chat
 * API.
 */
package com.dravenix.live.ui.live;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.personal.invite.InviteApi;
import com.dravenix.lookface.ui.room.film.FilmRoomApi;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.util.ToastUtils;

public class LiveRoomPresenter implements LiveContract.LivePresenter {
    private LiveContract.LiveView view;
    private final FilmRoomApi roomRepository = new FilmRoomApi();
    private final LookfaceApi chatManager = new LookfaceApi();
    private final InviteApi inviteRepository = new InviteApi();

    @Override
    public void onViewAttached(Object attachedView) {
        attachView((LiveContract.LiveView) attachedView);
    }

    public void attachView(LiveContract.LiveView view) {
        // The field holds the proxy returned by ProxyFactory.createWeakProxy, not the view itself,
        // and every callback goes through that proxy.
        this.view = ProxyFactory.createWeakProxy(LiveContract.LiveView.class, view);
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onDestroyed() {
        roomRepository.cancelRequests();
        chatManager.cancelRequests();
    }

    /**
     * 加载房间信息
     *
     * @param roomNum 房间号
     */
    public void loadRoomInfo(String roomNum) {
        roomRepository.getRoomDetail(roomNum, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object responseObj, String dateMtime) {
                // The response is cast to RoomInfoBean. dateMtime is passed along, but the view
                // callback does not receive it.
                onRoomInfoReceived((RoomInfoBean) responseObj, dateMtime);
            }

            public void onRoomInfoReceived(RoomInfoBean roomInfo, String dateMtime) {
                view.onRoomInfoLoaded(roomInfo);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                // The error text is shown before the view reacts, because onLoadFailed in
                // LiveActivity finishes the activity.
                ToastUtils.showShortToast(errorMsg);
                view.onLoadFailed();
            }
        });
    }

}
