/*
 * Wraps a public list of TopicSearchBean entries, which stays null until assigned.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class TopicSearchListBean extends MBaseBean {
    public List<TopicSearchBean> list;
}
