/*
 * Holds the recommended topic entries and an int position. hasTopics is true only for a non-null,
 * non-empty list.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 首页 推荐话题列表 实体
 *
 */
public class HomeFeedRcmdTopicListBean extends MBaseBean {
    public int position;

    public List<HomeFeedRcmdTopicBean> list;

    public boolean hasTopics() {
        return list != null && !list.isEmpty();
    }
}
