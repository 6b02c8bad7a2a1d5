/*
 * Plain data holder for one page of users, with a hasMore flag and an online count.
 */
package com.dravenix.live.ui.live.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 会员列表
 */

public class MemberListBean extends MBaseBean {
    public boolean hasMore;
    public long onlineCount;
    public List<MemberBean> userList;
}
