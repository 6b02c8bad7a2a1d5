/*
 * Data holder for one group: its id, name, member count and icon.
 */
package com.dravenix.lookface.ui.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class GroupBean extends MBaseBean {
    public String groupId;
    public String groupName;
    public int memberCount;
    public String groupIcon;
}
