/*
 * Response model for a paged feed tab, filled by FeedListApi. hasNext flags more pages, and
 * hasDatas is true only for a non-null, non-empty list.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import java.util.List;

/**
 * 通用Feed列表Bean
 *
 */
public class HomeFeedCommonListBean extends MBaseBean {
    /**
     * 分页相关字段
     */
    public boolean hasNext;

    /**
     * Feed item 列表
     */
    public List<FeedItemBean> list;

    /**
     * 是否有数据
     *
     * @return boolean
     */
    public boolean hasDatas() {
        return !(list == null || list.isEmpty());
    }

}
