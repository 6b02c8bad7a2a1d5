/*
 * Wraps a list of header entries; the list field stays null until something assigns it.
 */
package com.dravenix.lookface.ui.discover.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class DiscoverHeadDatasBean extends MBaseBean {

    public List<DiscoverHeadDataBean> list;

}
