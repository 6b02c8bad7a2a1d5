/*
 * Holds one page of feed entries and a hasNext flag for whether another page follows.
 */
package com.dravenix.lookface.ui.topic.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import java.util.List;

/**
 * 话题详情 下方列表
 */
public class TopicFeedListBean extends MBaseBean {

    public List<FeedItemBean> list;

    public boolean hasNext;

    /**
     * A null list and an empty list both count as having no data.
     */
    public boolean hasDatas(){
        return list != null && !list.isEmpty();
    }

}
