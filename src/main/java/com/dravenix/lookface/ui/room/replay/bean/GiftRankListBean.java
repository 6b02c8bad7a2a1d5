/*
 * Wraps a list of gift-rank entries in an MBaseBean response type.
 */
package com.dravenix.lookface.ui.room.replay.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;

public class GiftRankListBean extends MBaseBean {
    public ArrayList<GiftRankItemBean> list;
}
