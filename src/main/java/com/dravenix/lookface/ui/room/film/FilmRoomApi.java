/*
 * Sends GET requests for room detail, the channel list and watchers to the host that
 * ApiUrls.getPartyApiHost returns, and hands each typed result to the caller's listener. Every
 * request passes this instance as its tag, so cancelRequests drops all of them at once through
 * NetworkManager.
 */
package com.dravenix.lookface.ui.room.film;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.live.ui.live.bean.MemberListBean;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.ui.room.film.bean.ChannelListBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

public class FilmRoomApi extends BaseApi {
    @Override
    protected String host() {
        return ApiUrls.getPartyApiHost();
    }

    @Override
    protected void cancel(Object tag) {
        super.cancel(tag);
    }

    public void cancelRequests() {
        // This instance is the same tag that every get call in this class passes.
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * 影厅详情
     */
    public void getRoomDetail(String roomCode, NetworkManager.NetworkListener<RoomInfoBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The room code is stored unchanged under the key roomNum.
        params.put("roomNum", roomCode);
        get(this, "/room/detail", params, RoomInfoBean.class, listener);
    }

    /**
     * 切换影片列表
     */
    public void getChannelList(NetworkManager.NetworkListener<ChannelListBean> listener) {
        get(this, "/channel/list", null, ChannelListBean.class, listener);
    }

    /**
     * 围观用户
     */
    public void getWatchers(String liveId, NetworkManager.NetworkListener<MemberListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // liveId is already a String, so String.valueOf keeps the same text; a null liveId becomes
        // the string "null" rather than a null value.
        params.put("liveId", String.valueOf(liveId));
        get(this, "/room/watchers", params, MemberListBean.class, listener);
    }
}
