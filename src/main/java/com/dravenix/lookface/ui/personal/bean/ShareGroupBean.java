package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * The link that shares a chat group.
 */
public class ShareGroupBean extends MBaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
