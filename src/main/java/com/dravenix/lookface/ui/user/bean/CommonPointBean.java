/*
 * Holds one common-point entry: an integer type and its text.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class CommonPointBean extends MBaseBean {

    public int commonPointType;
    public String commonContent;

}
