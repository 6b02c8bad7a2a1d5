/*
 * Holds one page of topics and the paging data needed to ask for the next one.
 */
package com.dravenix.lookface.ui.topic.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * One page of topics (ApiUrls.topicAllListUrl, topicMyFollowerUrl).
 */
public class TopicBean extends MBaseBean {

    /**
     * getList returns this field as is, so a page without a list gives null to the caller.
     */
    private List<ListBean> list;
    private PagerBean pager;

    public List<ListBean> getList() {
        return list;
    }

    public PagerBean getPager() {
        return pager;
    }

    public static class PagerBean {

        /**
         * False means this page is the last one.
         */
        private boolean hasMore;
        private String queryTag;

        public boolean isHasMore() {
            return hasMore;
        }

        public String getQueryTag() {
            return queryTag;
        }
    }

    public static class ListBean {

        private long topicId;
        private String topicImage;
        private String topicTitle;
        private String topicIntroduction;
        /**
         * The only field with a setter, so the follow state of an item already loaded can be
         * changed in place; every other field stays as it was filled.
         */
        private boolean followStaus;
        private int discussCount;

        public long getTopicId() {
            return topicId;
        }

        public String getTopicImage() {
            return topicImage;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getTopicIntroduction() {
            return topicIntroduction;
        }

        public boolean isFollowStaus() {
            return followStaus;
        }

        public void setFollowStaus(boolean followStaus) {
            this.followStaus = followStaus;
        }

        public int getDiscussCount() {
            return discussCount;
        }
    }
}
