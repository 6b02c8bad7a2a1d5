/*
 * Issues the three GET requests behind the playback screen, each with the room number as its only
 * parameter: replay info and share info go to the party API host, and the gift rank goes to the
 * payment API host. Every request is tagged with this instance, and cancelRequests uses that tag
 * to cancel all of them at once through the shared NetworkManager.
 */
package com.dravenix.lookface.ui.room.replay;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.room.replay.bean.GiftRankListBean;
import com.dravenix.lookface.ui.room.replay.bean.PlayBackInfoBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

public class PlaybackRoomApi extends BaseApi {
    @Override
    protected String host() {
        // Each request method builds its full URL from an ApiUrls host getter instead of this
        // value.
        return null;
    }

    @Override
    protected void cancel(Object tag) {
        super.cancel(tag);
    }

    public void cancelRequests() {
        // Cancelling by this instance as tag leaves requests made by other PlaybackRoomApi objects
        // untouched.
        NetworkManager.getInstance().cancel(this);
    }

    //获取回放信息
    public void getPlaybackInfo(String roomNum, NetworkManager.NetworkListener<PlayBackInfoBean> listener) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("roomNum", roomNum);
        get(this, ApiUrls.getPartyApiHost() + "/room/backplay", params, PlayBackInfoBean.class, listener);
    }

    //获取礼物排行
    public void getGiftRank(String roomNum, NetworkManager.NetworkListener<GiftRankListBean> listener) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("roomNum", roomNum);
        get(this, ApiUrls.getPaymentApiHost() + "/gift/playbackRoomGiftRank", params, GiftRankListBean.class, listener);
    }

    //获取分享信息
    public void getShareInfo(String roomNum, NetworkManager.NetworkListener<ShareBean> listener) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("roomNum", roomNum);
        get(this, ApiUrls.getPartyApiHost() + "/share/replayUrl", params, ShareBean.class, listener);
    }

}
