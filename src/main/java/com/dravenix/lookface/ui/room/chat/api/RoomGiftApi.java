/*
 * Reads two gift rankings for a room by GET, with host() returning the payment API host. One is
 * for a given user in the room, parsed as LandBean, and the other is for the mic slots, parsed as
 * UpMicLandListBean. Both results reach the caller only through the listener.
 */
package com.dravenix.lookface.ui.room.chat.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.room.bean.LandBean;
import com.dravenix.lookface.ui.room.bean.UpMicLandListBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

/**
 * @description: 礼物排行接口
 */
public class RoomGiftApi extends BaseApi {
    @Override
    protected String host() {
        return ApiUrls.getPaymentApiHost();
    }

    public void cancelAll() {
        // Passes this instance, the same one both requests give to get.
        super.cancel(this);
    }


    /**
     * 贡献值排行榜
     */
    public void getUserRoomGiftRank(
            int userId,
            String roomNum,
            NetworkManager.NetworkListener<LandBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        // userId is an int here and is sent as its decimal string, along with roomNum as given.
        map.put("userId", String.valueOf(userId));
        map.put("roomNum", roomNum);
        String url = "/gift/userRoomGiftRank";
        get(
                this,
                url,
                map,
                LandBean.class,
                networkListener);
    }
    /**
     * 上麦礼物排行
     */
    public void getRoomMicGiftRank(
            String roomNum,
            NetworkManager.NetworkListener<UpMicLandListBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        String url = "/gift/roomMicGiftRank";
        get(
                this,
                url,
                map,
                UpMicLandListBean.class,
                networkListener);
    }

}
