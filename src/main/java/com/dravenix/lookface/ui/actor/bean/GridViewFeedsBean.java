/*
 * One grid row of feed cells, with the item type that chooses the row layout.
 */
package com.dravenix.lookface.ui.actor.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class GridViewFeedsBean extends MBaseBean {

    public int itemType;
    public List<GridViewBean> list;
    public boolean hasMore;
}
