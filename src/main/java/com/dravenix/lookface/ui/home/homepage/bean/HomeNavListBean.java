/*
 * Holds the home page's top navigation tabs as HomeNavItemBean entries with a plain getter and
 * setter. getDefaultNavList builds a fallback set of tabs when no list is supplied.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部导航条
 *
 */
public class HomeNavListBean extends MBaseBean {
    public List<HomeNavItemBean> navList;

    /**
     * Each call builds new objects, because the item variable is reassigned before every add. The
     * four tabs come in a fixed order with types 1, 2, 3 and 4, labelled 关注, 推荐, 附近 and 直播
     * respectively.
     */
    public static HomeNavListBean getDefaultNavList() {
        HomeNavListBean result = new HomeNavListBean();
        List<HomeNavItemBean> navList = new ArrayList<>();
        HomeNavItemBean item = new HomeNavItemBean();
        item.name = "关注";
        item.type = 1;
        navList.add(item);

        item = new HomeNavItemBean();
        item.name = "推荐";
        item.type = 2;
        navList.add(item);

        item = new HomeNavItemBean();
        item.name = "附近";
        item.type = 3;
        navList.add(item);

        item = new HomeNavItemBean();
        item.name = "直播";
        item.type = 4;
        navList.add(item);

        result.setNavList(navList);
        return result;
    }

    public List<HomeNavItemBean> getNavList() {
        return navList;
    }

    public void setNavList(List<HomeNavItemBean> navList) {
        this.navList = navList;
    }

}
