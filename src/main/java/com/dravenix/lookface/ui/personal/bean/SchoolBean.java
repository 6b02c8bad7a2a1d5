/*
 * Holds a school's display name and numeric id.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

public class SchoolBean extends MBaseBean {
    public String name;
    public int id;
}
