/*
 * Wraps a list of EmotionBean entries in a single field.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;

public class EmotionListBean extends MBaseBean {
    public ArrayList<EmotionBean> list;
}
