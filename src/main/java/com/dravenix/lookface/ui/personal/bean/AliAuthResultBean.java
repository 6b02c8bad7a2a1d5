/*
 * Holds the outcome of an auth check: a pass flag and a business id.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

public class AliAuthResultBean extends MBaseBean {
    /**
     * 是否通过
     */
    public boolean passed;

    /**
     * 唯一业务id
     */
    public String biz_no;
}
