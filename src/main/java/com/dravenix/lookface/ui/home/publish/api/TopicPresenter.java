/*
 * Searches topics by title and creates topics, both as GET requests that carry a single topicTitle
 * parameter. The paths are relative, while host() supplies ApiUrls.getTopicApiHost().
 */
package com.dravenix.lookface.ui.home.publish.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.ui.home.publish.bean.CreateTopicBean;
import com.dravenix.lookface.ui.home.publish.bean.TopicSearchListBean;

import java.util.HashMap;

public class TopicPresenter extends BaseApi {
    @Override
    protected String host() {
        return ApiUrls.getTopicApiHost();
    }

    /**
     * Hands this instance to BaseApi.cancel; it is the object given as the first argument of both
     * requests.
     */
    public void cancelRequests() {
        super.cancel(this);
    }

    public void requestTopicSearch(String keyword, NetworkManager.NetworkListener<TopicSearchListBean> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("topicTitle", keyword);
        get(this, "/topic/queryListByTitle.api", param, TopicSearchListBean.class, listener);
    }

    /**
     * Creating a topic also uses GET, with the new title as the only parameter.
     */
    public void createTopic(String topicTitle, NetworkManager.NetworkListener<CreateTopicBean> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("topicTitle", topicTitle);
        get(this, "/topic/createTopic.api", param, CreateTopicBean.class, listener);
    }

}
