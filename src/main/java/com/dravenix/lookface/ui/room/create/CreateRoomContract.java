package com.dravenix.lookface.ui.room.create;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.ui.room.create.bean.ChannelListBean;
import com.dravenix.lookface.ui.room.create.bean.CreateRoomResultBean;

/**
 * 创建房间 MVP 契约接口
 * 定义视图和 Presenter 之间的交互契约
 */
public interface CreateRoomContract {

    /**
     * 视图接口
     * 接收 Presenter 的回调
     */
    interface View {
        /**
         * 房间创建结果回调
         *
         * @param result 房间创建结果，失败时为 null
         */
        void onRoomCreated(CreateRoomResultBean result);

        /**
         * 图片上传成功回调
         *
         * @param imageBean 上传结果
         */
        void onImageUploaded(UploadImageBean imageBean);

        /**
         * 图片上传失败回调
         */
        void onUploadFailed();

        /**
         * 频道列表加载成功回调
         *
         * @param channelList 频道列表
         */
        void onChannelListLoaded(ChannelListBean channelList);
    }

    /**
     * Presenter 接口
     */
    interface Presenter extends BasePresenter {
    }
}
