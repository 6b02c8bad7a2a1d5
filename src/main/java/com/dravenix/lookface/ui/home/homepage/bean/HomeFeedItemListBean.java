package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import java.util.List;

/**
 * 首页 视频 Feed item 列表
 *
 */
public class HomeFeedItemListBean extends MBaseBean {
    /**
     * 分页相关字段
     */
    public boolean hasNext;

    /**
     * Feed item 列表
     */
    public List<FeedItemBean> list;

    /**
     * Feed top 列表
     */
    public List<FeedItemBean> top;

    /**
     * 是否有置顶列表
     *
     * @return boolean
     */
    public boolean hasTops() {
        return !(top == null || top.isEmpty());
    }

    /**
     * 是否有推荐列表
     *
     * @return boolean
     */
    public boolean hasRcmdList() {
        return !(list == null || list.isEmpty());
    }

    /**
     * 是否有数据
     *
     * @return boolean
     */
    public boolean hasDatas() {
        // True when either the top list or the recommended list has items, so a response with only
        // top items still counts as data.
        return hasTops() || hasRcmdList();
    }
}
