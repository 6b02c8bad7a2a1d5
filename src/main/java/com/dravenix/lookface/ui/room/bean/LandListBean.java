/*
 * Holds a user's id, name and list of LandBean entries; the nested PagerBean carries paging state.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class LandListBean extends MBaseBean {

    public int userId;
    public String userName;
    public List<LandBean> list;

    /**
     * Paging state: current page, page size, item count and whether more pages follow.
     */
    public static class PagerBean extends MBaseBean {
        public int currentPage;
        public int pageSize;
        public int itemCount;
        public boolean hasMore;
    }
}
