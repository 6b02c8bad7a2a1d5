/*
 * Wraps the list of home page interest recommendations returned by the server.
 */
package com.dravenix.lookface.ui.home.old.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class RecommendListBean extends MBaseBean {
    //对应服务端返回的key   主页兴趣推荐
    public List<RecommendBean> recommendationList;
}
