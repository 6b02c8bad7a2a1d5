/*
 * Groups a user's profile entries and common points as two lists, plus two text fields.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class UserProfileBean extends MBaseBean {

    public List<CommonProfileBean> profileList;
    public List<CommonPointBean> commonPointList;
    public String strangerContent;
    public String friendsContent;



}
