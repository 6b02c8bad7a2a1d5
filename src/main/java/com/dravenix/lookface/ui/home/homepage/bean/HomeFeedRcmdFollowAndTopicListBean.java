/*
 * Response of the following-and-topic request, pairing a follow list and a topic list. hasFollows
 * and hasTopics null-check each part, and hasDatas is true when either part has entries.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 首页 推荐关注和话题 实体
 *
 */
public class HomeFeedRcmdFollowAndTopicListBean extends MBaseBean {
    public HomeFeedRcmdFollowListBean follow;
    public HomeFeedRcmdTopicListBean topic;

    public boolean hasFollows() {
        return follow != null && follow.hasFollows();
    }

    public boolean hasTopics() {
        return topic != null && topic.hasTopics();
    }

    public boolean hasDatas() {
        return hasFollows() || hasTopics();
    }
}
