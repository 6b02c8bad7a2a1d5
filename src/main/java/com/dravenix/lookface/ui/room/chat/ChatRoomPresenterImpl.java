/*
 * Loads a chat room's details and share content and hands them to a view reached through a proxy.
 * loadRoomInfo chains two requests: the room detail call and, only after it succeeds, a share
 * content call. Each outcome ends in one onRoomInfoLoaded call, with null when the detail request
 * fails. onViewAttached must have set the view before the callbacks arrive, since they call it
 * directly. The room id saved by loadRoomInfo is read again in onDestroyed, which cancels requests
 * and sends a final upOrDownMic request for the current user.
 */
package com.dravenix.lookface.ui.room.chat;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.personal.invite.InviteApi;
import com.dravenix.lookface.ui.room.chat.ChatRoomContract.ChatRoomPresenter;
import com.dravenix.lookface.ui.room.chat.ChatRoomContract.ChatRoomView;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;
import com.dravenix.lookface.ui.room.film.FilmRoomApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ProxyFactory;

class ChatRoomPresenterImpl implements ChatRoomPresenter {

    /**
     * Set by setView; null until onViewAttached runs.
     */
    private ChatRoomView view;
    /**
     * A new instance is made on each successful detail reply, so onDestroyed cancels only the
     * latest one. Stays null if no detail request has succeeded.
     */
    private ShareApi shareApi;
    private FilmRoomApi filmRoomApi = new FilmRoomApi();
    private InviteApi inviteApi = new InviteApi();
    private RoomMemberApi roomMemberApi = new RoomMemberApi();
    private LookfaceApi lookfaceApi = new LookfaceApi();
    /**
     * Last id given to loadRoomInfo; onDestroyed checks it before sending the mic request.
     */
    private String roomId;

    @Override
    public void onViewAttached(ChatRoomView view) {
        setView(view);
    }

    @Override
    public void loadRoomInfo(String roomId) {
        // Saved before the request, so onDestroyed has the id even if the detail reply never
        // comes.
        this.roomId = roomId;
        filmRoomApi.getRoomDetail(roomId, new NetworkManager.NetworkListener<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean result, String showMsg) {
                handleRoomInfo(result, showMsg);
            }

            public void handleRoomInfo(RoomInfoBean roomInfo, String showMsg) {
                shareApi = new ShareApi();
                // Type 2 is passed as given. The room id is the one this load was called with.
                shareApi.getUserAndLiveShareContent(2, roomId, new NetworkManager.NetworkListener<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean result, String showMsg) {
                        handleShareInfo(result, showMsg);
                    }

                    public void handleShareInfo(ShareBean result, String showMsg) {
                        // Share info is set before onRoomInfoLoaded, so the view already holds it
                        // when it handles the room data.
                        view.setShareInfo(result);
                        view.onRoomInfoLoaded(roomInfo);
                    }

                    @Override
                    public void onFailure(NetworkException<ShareBean> exception, String errorMsg) {
                        // A failed share request still delivers the room info; only setShareInfo
                        // is skipped.
                        view.onRoomInfoLoaded(roomInfo);
                    }
                });
            }

            @Override
            public void onFailure(NetworkException<RoomInfoBean> exception, String errorMsg) {
                // Null tells the view that the room detail could not be loaded.
                view.onRoomInfoLoaded(null);
            }
        });

    }

    public void setView(ChatRoomContract.ChatRoomView view) {
        // All later view calls go through the object returned by ProxyFactory.createWeakProxy, not
        // the object passed in.
        this.view = ProxyFactory.createWeakProxy(ChatRoomView.class, view);
    }

    @Override
    public void onViewDetached() {
        // Detaching cancels only filmRoomApi and lookfaceApi requests; share and invite requests
        // are cancelled in onDestroyed.
        filmRoomApi.cancelRequests();
        lookfaceApi.cancelRequests();
    }

    @Override
    public void onDestroyed() {
        if (shareApi != null) {
            shareApi.cancelRequest();
        }
        inviteApi.cancelRoomInviteRequests();

        // Skipped when loadRoomInfo was never called or got a null or empty id, so no mic request
        // is sent without a room.
        if (!TextUtils.isEmpty(roomId)) {
            // Requires a current user with non-null userInfo at destroy time, or this line throws.
            long userId = UserSession.getInstance().getCurrentUser().userInfo.id;
            // Sends upOrDownMic with an empty string and the values 2 and 0 as given. Both
            // callbacks ignore the outcome, so nothing reaches the view after destruction.
            roomMemberApi.upOrDownMic(roomId, userId,
                    "", 2, 0, new NetworkManager.NetworkListener<MBaseBean>() {
                        @Override
                        public void onSuccess(MBaseBean result, String showMsg) {
                            handleResult(result, showMsg);
                        }

                        public void handleResult(MBaseBean result, String showMsg) {

                        }

                        @Override
                        public void onFailure(NetworkException<MBaseBean> exception, String errorMsg) {

                        }
                    });
        }
    }
}
