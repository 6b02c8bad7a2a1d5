/*
 * Topic reference carried in a feed item's topic list; its name fills the item's topic string
 * array.
 */
package com.dravenix.lookface.ui.common.bean;

import com.dravenix.base.bean.MBaseBean;

public class FeedTopicBean extends MBaseBean {
    /**
     * 话题id
     */
    public long topicId;
    /**
     * 话题名称
     */
    public String name;
}
