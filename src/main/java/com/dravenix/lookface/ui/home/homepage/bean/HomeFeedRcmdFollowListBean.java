/*
 * Holds the recommended follow entries and an int position. hasFollows is true only for a
 * non-null, non-empty list.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 首页 推荐关注列表 实体
 *
 */
public class HomeFeedRcmdFollowListBean extends MBaseBean {
    public int position;
    public List<HomeFeedRcmdFollowBean> list;

    public boolean hasFollows() {
        return list != null && !list.isEmpty();
    }
}
