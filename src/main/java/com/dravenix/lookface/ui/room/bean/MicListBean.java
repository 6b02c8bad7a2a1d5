/*
 * Wraps a list of MicItemBean entries in a single field.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class MicListBean extends MBaseBean {
    public List<MicItemBean> list;
}
