/*
 * One group member's name, numeric id and icon URL.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class IMGroupMemberBean extends MBaseBean{
    public String userName;
    public int userId;
    public String userIcon;
}
