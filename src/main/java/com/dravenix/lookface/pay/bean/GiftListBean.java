/*
 * Reply of GiftApi.fetchGiftList, wrapping a room's gifts as GiftBean items.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;

public class GiftListBean extends MBaseBean {
    public ArrayList<GiftBean> list;
}
