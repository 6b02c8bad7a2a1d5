/*
 * Serializable data holder for one group member; isChecked holds that member's selection state.
 */
package com.dravenix.lookface.ui.im.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class MemberUserBean extends MBaseBean implements Serializable {
    public int userId;
    public String userName;
    public String userIcon;
    public int officialCertification;

    public boolean isChecked;
}
