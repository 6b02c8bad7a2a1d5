/*
 * Turns the create-room screen's actions into network calls and reports each result to the
 * attached view through CreateRoomContract.View callbacks. Room creation and channel loading go
 * through a RandomTopicRequester, and image upload goes through LookfaceApi. The view must be
 * attached with onViewAttached or attachView before any request starts, because every callback
 * calls the view field directly. onDestroyed cancels pending requests on both models.
 */
package com.dravenix.lookface.ui.room.create;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.room.create.api.RandomTopicRequester;
import com.dravenix.lookface.ui.room.create.bean.ChannelListBean;
import com.dravenix.lookface.ui.room.create.bean.CreateRoomResultBean;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.util.ToastUtils;

/**
 * 创建房间 Presenter 实现
 * 链接 RandomTopicRequester 和 LookfaceApi
 */
public class CreateRoomPresenter implements CreateRoomContract.Presenter {

    /**
     * Serves both createRoom and loadChannels, so the single cancel in onDestroyed stops either
     * kind of request.
     */
    private final RandomTopicRequester roomModel = new RandomTopicRequester();
    private final LookfaceApi imageModel = new LookfaceApi();
    /**
     * Holds the proxy built in attachView, not the view itself; it stays null until attach, and
     * onViewDetached leaves it set.
     */
    private CreateRoomContract.View view;

    @Override
    public void onViewAttached(Object view) {
        // An argument that is not a CreateRoomContract.View throws ClassCastException here.
        attachView((CreateRoomContract.View) view);
    }

    /**
     * 创建房间
     */
    public void createRoom(String roomName, int roomType, long channelId, String coverImgUrl) {
        // Success passes the result straight on. Failure shows the server message as a toast, then
        // calls onRoomCreated with null, so the view gets a callback on both paths.
        roomModel.createRoom(roomName, roomType, channelId, coverImgUrl,
                new NetworkManager.NetworkListener<CreateRoomResultBean>() {
                    @Override
                    public void onSuccess(CreateRoomResultBean result, String msg) {
                        view.onRoomCreated(result);
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        ToastUtils.showShortToast(msg);
                        view.onRoomCreated(null);
                    }
                });
    }

    /**
     * 上传图片
     */
    public void uploadImage(String imagePath) {
        // The two zeros are passed to uploadImage as they are. Progress reports are ignored, and
        // failure reaches the view only through onUploadFailed, with no toast.
        imageModel.uploadImage(imagePath, 0, 0,
                new NetworkManager.NetworkProgressListener<UploadImageBean>() {
                    @Override
                    public void onSuccess(UploadImageBean result, String msg) {
                        view.onImageUploaded(result);
                    }

                    @Override
                    public void onProgress(float progress, long transferredBytes, long totalBytes) {
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        view.onUploadFailed();
                    }
                });
    }

    /**
     * 加载频道列表
     */
    public void loadChannels() {
        // Only success reaches the view. Failure just shows a toast, so a view waiting on
        // onChannelListLoaded gets no callback on error.
        roomModel.getChannelList(new NetworkManager.NetworkListener<ChannelListBean>() {
            @Override
            public void onSuccess(ChannelListBean result, String msg) {
                view.onChannelListLoaded(result);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    public void attachView(CreateRoomContract.View v) {
        // Every later callback goes through this proxy of the View interface from
        // ProxyFactory.createWeakProxy.
        view = ProxyFactory.createWeakProxy(CreateRoomContract.View.class, v);
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onDestroyed() {
        // Cancels pending work on both models so their listeners are not left waiting on requests
        // after destruction.
        roomModel.cancel();
        imageModel.cancelRequests();
    }
}
