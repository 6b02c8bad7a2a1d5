/*
 * Plain data holder carrying a single url string on top of MBaseBean.
 */
package com.dravenix.lookface.share.bean;

import com.dravenix.base.bean.MBaseBean;

public class UrlBean extends MBaseBean {
    public String url;
}
