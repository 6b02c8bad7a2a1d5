/*
 * Posts a room id to the share endpoint and parses the reply as GameShareBean; cancelRequests
 * drops the requests tagged with this instance.
 */
package com.dravenix.game.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.game.bean.GameShareBean;

import java.util.HashMap;
import java.util.Map;

public class GameShareApi extends BaseApi {

    @Override
    protected String host() {
        // The host is left empty; the call passes the full URL.
        return "";
    }

    public void getShare(String roomId, NetworkManager.NetworkListener<GameShareBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        post(this, "https://party-guess-movie-api.mtime.cn/getShare.api", params, GameShareBean.class, listener);
    }

    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }
}
