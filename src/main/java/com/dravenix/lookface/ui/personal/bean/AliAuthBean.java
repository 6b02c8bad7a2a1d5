/*
 * Holds the single url value returned by an Alipay auth request.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

public class AliAuthBean extends MBaseBean {
    public String url;
}
