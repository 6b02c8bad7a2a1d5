/*
 * Builds request parameters for the topic endpoints and sends them through BaseApi's get and post.
 * Each request is tagged with this singleton, so cancelRequests can cancel them through
 * NetworkManager by that tag. The caller's listener receives each result as the bean class passed
 * with the request.
 */
package com.dravenix.lookface.ui.topic.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.topic.bean.ResultBean;
import com.dravenix.lookface.ui.topic.bean.TopicBean;
import com.dravenix.lookface.ui.topic.bean.TopicDetailBean;
import com.dravenix.lookface.ui.topic.bean.TopicFeedListBean;

import java.util.HashMap;
import java.util.Map;

public class TopicApi extends BaseApi {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TopicApi instance;

    @Override
    protected String host() {
        return null;
    }

    private TopicApi() {

    }

    public static TopicApi getInstance() {
        if (instance == null) {
            instance = new TopicApi();
        }
        return instance;
    }

    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * 获取关注话题列表
     */
    public void loadTopics(String pageIndex, NetworkManager.NetworkListener<TopicBean> requestListener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("pageIndex", pageIndex);
        // Page size is fixed at 10, and the page index is sent exactly as the caller gives it.
        params.put("pageSize", "10");
        get(this, ApiUrls.topicMyFollowerUrl, params, TopicBean.class, requestListener);
    }

    /***
     * 获取话题列表
     */
    public void loadTopicsByTag(String pageIndex, String queryTag, NetworkManager.NetworkListener<TopicBean> requestListener) {
        Map<String, String> params = new HashMap<>(5);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", "10");
        params.put("queryTag", queryTag);

        params.put("deviceId", UserSession.cityName);
        params.put("cityId", String.valueOf(UserSession.getLocationId()));

        get(this, ApiUrls.topicAllListUrl, params, TopicBean.class, requestListener);
    }

    /**
     * 话题详情
     */
    public void loadTopicDetail(long topicId, NetworkManager.NetworkListener<TopicDetailBean> requestListener) {
        // topicId is sent as its decimal string.
        Map<String, String> params = new HashMap<>(1);
        params.put("topicId", String.valueOf(topicId));
        get(this, ApiUrls.getTopicApiHost() + "/topic/detail.api", params, TopicDetailBean.class, requestListener);
    }

    /**
     * 关注话题
     */
    public void followTopic(String topicId, boolean obj, NetworkManager.NetworkListener<ResultBean> requestListener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("topicId", topicId);
        // opt is the text true or false. TopicAdapter passes the opposite of the current follow
        // flag, so true asks to follow.
        params.put("opt", String.valueOf(obj));
        post(this, ApiUrls.topicFollowUserUrl, params, ResultBean.class, requestListener);
    }

    /**
     * 话题动态列表
     */
    public void loadTopicFeed(long topicId, int sortType, int pageIndex, String pageStamp, NetworkManager.NetworkListener<TopicFeedListBean> requestListener) {
        // The map starts at the default capacity for these four parameters.
        Map<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        params.put("sortType", String.valueOf(sortType));
        params.put("pageIndex", String.valueOf(pageIndex));
        // The first page always sends an empty stamp. Example: pageIndex 1 with stamp "x" sends
        // "", pageIndex 3 with stamp "x" sends "x", and a null or empty stamp sends "".
        params.put("pageStamp", pageIndex == 1 || TextUtils.isEmpty(pageStamp) ? "" : pageStamp);
        get(this, ApiUrls.getFeedsApiHost() + "/topic/feed/list.api",
                params, TopicFeedListBean.class, requestListener);
    }
}
