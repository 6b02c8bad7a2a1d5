/*
 * Wraps a list of UpMicLandBean entries in a single field.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class UpMicLandListBean extends MBaseBean {
    public List<UpMicLandBean> list;
}
