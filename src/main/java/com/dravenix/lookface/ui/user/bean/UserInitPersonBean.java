/*
 * One person item for RegInitPersonAdapter. isSelect drives the follow toggle, and userCertType
 * decides which badge is shown, if any.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class UserInitPersonBean extends MBaseBean {
    public int personId;
    public int type;
    public String img;
    public String name;
    public String rcmdReason;
    public boolean isSelect;
    public int userCertType;// 用户类型  2个人认证  3企业认证
}
