/*
 * Holds the list of notification tab items and can build a default list of two tabs, with type 1
 * first and type 2 second.
 */
package com.dravenix.lookface.ui.home.notification.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationTabListBean extends MBaseBean {

    /**
     * Null until a list is assigned directly or through setTabList.
     */
    public List<NotificationTabItemBean> tabList;

    public List<NotificationTabItemBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<NotificationTabItemBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * Each call returns a new bean with a new two-item ArrayList, so callers may modify it freely.
     */
    public static NotificationTabListBean getDefaultTabList() {
        NotificationTabListBean bean = new NotificationTabListBean();
        List<NotificationTabItemBean> list = new ArrayList<>();
        NotificationTabItemBean tabItemBean1 = new NotificationTabItemBean();
        tabItemBean1.name = "与我相关";
        tabItemBean1.type = 1;
        list.add(tabItemBean1);
        NotificationTabItemBean tabItemBean2 = new NotificationTabItemBean();
        tabItemBean2.name = "正在关注";
        tabItemBean2.type = 2;
        list.add(tabItemBean2);
        bean.setTabList(list);
        return bean;
    }
}
