package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * One entry of the home page's top bar: type 1 follow, 2 recommend, 3 nearby, 4 live.
 */
public class HomeNavItemBean extends MBaseBean {
    public String name;
    public int type;
    public String nameColor;
}
