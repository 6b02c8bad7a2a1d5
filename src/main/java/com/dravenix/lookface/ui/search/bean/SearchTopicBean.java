/*
 * Holds topic results as items with a long id, a title and a long feed count;
 * SearchTopicViewBean.build turns them into rows with the count formatted.
 */
package com.dravenix.lookface.ui.search.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * Topics found by the social search (searchTopic / suggestTopic).
 */
public class SearchTopicBean extends MBaseBean {

    private List<Item> resultList;

    public List<Item> getResultList() {
        return resultList;
    }

    public static class Item {

        private long topicId;
        private String title;
        /**
         * SearchTopicViewBean.formatCount shows values of 10000 and up in units of 万.
         */
        private long feedCount;

        public long getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }

        public long getFeedCount() {
            return feedCount;
        }
    }
}
