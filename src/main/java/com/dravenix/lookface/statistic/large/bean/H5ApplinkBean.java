/*
 * Holds a web page URL alongside the fixed default in pn, and toString serializes the whole object
 * to JSON through MJsonUtils.
 */
package com.dravenix.lookface.statistic.large.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.MJsonUtils;

public class H5ApplinkBean extends MBaseBean {

    public String pn = "webview";//页面名称

    public String url;//页面url

    public H5ApplinkBean(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return MJsonUtils.toString(this);
    }
}
