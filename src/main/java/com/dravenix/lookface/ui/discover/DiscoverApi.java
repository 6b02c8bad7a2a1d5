/*
 * Sends the discover screen's two GET requests, one for hot feeds by page and one for the header
 * data, each to its own host. Responses are parsed into the given bean class and handed to the
 * caller's listener. Every request is started with this object as its first argument, the same
 * object cancelRequests passes to the network manager's cancel.
 */
package com.dravenix.lookface.ui.discover;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.ui.discover.bean.DiscoverHeadDatasBean;
import com.dravenix.lookface.ui.discover.bean.DiscoverHotFeedsBean;

import java.util.HashMap;

/**
 * 发现内容Api
 */
public class DiscoverApi extends BaseApi {

    @Override
    protected String host() {
        return null;
    }

    /**
     * 取消访问
     */
    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * 获取热门数据
     */
    public void loadHotFeeds(int pageIndex, String pageStamp, NetworkManager.NetworkListener<DiscoverHotFeedsBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The page index is sent as a decimal string, and the page stamp is sent as given.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageStamp", pageStamp);
        get(this, ApiUrls.getFeedsApiHost() + "/discover/hotFeed.api", params, DiscoverHotFeedsBean.class, listener);
    }

    /**
     * 获取头部数据
     */
    public void loadHeadData(NetworkManager.NetworkListener<DiscoverHeadDatasBean> listener) {
        get(this, ApiUrls.getPartyApiHost() + "/discover/headData", null, DiscoverHeadDatasBean.class, listener);
    }
}
