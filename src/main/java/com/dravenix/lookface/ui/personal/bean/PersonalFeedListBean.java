/*
 * Holds one page of feed items and a flag telling whether another page exists.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import java.util.List;

public class PersonalFeedListBean extends MBaseBean {

    public boolean hasNext;
    public List<FeedItemBean> list;

    /**
     * Returns true only when the list is present and has at least one item.
     */
    public boolean hasDatas() {
        return list != null && !list.isEmpty();
    }
}
