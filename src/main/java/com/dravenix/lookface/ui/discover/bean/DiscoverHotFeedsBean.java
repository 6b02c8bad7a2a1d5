/*
 * Groups a list of hot feed items with an int item type code and a hasNext flag, all public and
 * set from outside.
 */
package com.dravenix.lookface.ui.discover.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class DiscoverHotFeedsBean extends MBaseBean {

    public int itemType;
    public boolean hasNext;
    public List<DiscoverHotFeedBean> list;
}
