/*
 * Holds one profile entry: an integer type, a count and text.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class CommonProfileBean extends MBaseBean {

    public int profileType;

    public int count;

    public String profileContent;


}
