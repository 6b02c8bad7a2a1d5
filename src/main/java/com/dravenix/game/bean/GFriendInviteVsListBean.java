/*
 * Holds a list of related users with a total count; hasDatas is false for a null or empty list.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class GFriendInviteVsListBean extends MBaseBean {
    public int totalCount;
    public List<GFriendInviteVsBean> list;

    public boolean hasDatas() {
        return list != null && !list.isEmpty();
    }
}
