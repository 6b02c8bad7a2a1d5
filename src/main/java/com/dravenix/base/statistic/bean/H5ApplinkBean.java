/*
 * Carries a URL with a fixed pn of "webview" and renders both fields as a JSON string through
 * MJsonUtils in toString.
 */
package com.dravenix.base.statistic.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.MJsonUtils;

public class H5ApplinkBean extends MBaseBean{
    public String pn = "webview";
    public String url;

    public H5ApplinkBean(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return MJsonUtils.toString(this);
    }
}
