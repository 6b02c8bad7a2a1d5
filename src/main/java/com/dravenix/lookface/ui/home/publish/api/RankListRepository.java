/*
 * Fetches a rank list of the given type with one GET request to an absolute URL.
 */
package com.dravenix.lookface.ui.home.publish.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.home.publish.bean.RankListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 榜单列表
 */
public class RankListRepository extends BaseApi {
    @Override
    protected String host() {
        return null;
    }

    /**
     * Hands this instance to BaseApi.cancel, matching the object passed as the first argument of
     * getRankList.
     */
    public void cancelRequests() {
        this.cancel(this);
    }

    public void getRankList(String type, NetworkManager.NetworkListener<RankListBean> listener) {
        Map<String, String> args = new HashMap<>(1);
        args.put("type", type);
        get(this, "https://api.app.example/winner/list", args, RankListBean.class, listener);
    }
}
