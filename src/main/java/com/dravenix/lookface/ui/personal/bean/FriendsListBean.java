/*
 * Holds one page of friends from the server, with paging data giving the page index, page size,
 * total count and whether more pages follow.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class FriendsListBean extends MBaseBean {
    public PagerBean pager;
    public List<FriendBean> list;

    public static class PagerBean extends MBaseBean {
        public int currentPage;
        public int pageSize;
        public int itemCount;
        public boolean hasMore;
    }
}
