/*
 * Requests the recommended home feed and the recommended follow-and-topic lists. Both requests
 * send the same udid and locationId parameters, built by the private helpers from UserSession.
 * Each request is issued with this instance as its first argument, which is the same argument
 * cancelRequests passes to cancel.
 */
package com.dravenix.lookface.ui.home.homepage.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedItemListBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowAndTopicListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页 信息流 相关接口
 *
 */
public class HomeFeedApi extends BaseApi {

    @Override
    protected String host() {
        // No base host is supplied, so each request below passes a full URL built from
        // ApiUrls.getFeedsApiHost().
        return null;
    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        cancel(this);
    }

    private String getUdid() {
        return UserSession.cityName;
    }

    private String getLocationId() {
        // A location id of 0 is sent as an empty string. For example, 12 gives "12" and 0 gives
        // "".
        return UserSession.getLocationId() != 0 ? String.valueOf(UserSession.getLocationId()) : "";
    }

    /**
     * 获取首页推荐 Feed 内容
     *
     * @param listener 回调监听
     */
    public void requestRcmdFeed(final NetworkManager.NetworkListener<HomeFeedItemListBean> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("udid", getUdid());
        param.put("locationId", getLocationId());
        get(this, ApiUrls.getFeedsApiHost() + "/home/feed/rcmdNew.api", param, HomeFeedItemListBean.class, listener);
    }

    /**
     * 获取关注和话题的推荐列表
     *
     * @param listener 回调监听
     */
    public void requestFollowingAndTopic(final NetworkManager.NetworkListener<HomeFeedRcmdFollowAndTopicListBean> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("udid", getUdid());
        param.put("locationId", getLocationId());
        get(this, ApiUrls.getFeedsApiHost() + "/rcmd/followingAndTopic/list.api", param, HomeFeedRcmdFollowAndTopicListBean.class, listener);
    }
}
