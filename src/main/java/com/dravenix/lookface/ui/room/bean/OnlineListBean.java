/*
 * Pairs a long count with a list of OnlineBean entries.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class OnlineListBean extends MBaseBean {
    public long count;
    public List<OnlineBean> list;
}
