/*
 * Plain data holder for one header entry with four public string fields.
 */
package com.dravenix.lookface.ui.discover.bean;

import com.dravenix.base.bean.MBaseBean;

public class DiscoverHeadDataBean extends MBaseBean {

    public String title;
    public String subTitle;
    public String image;
    public String link;
}
