/*
 * Group summary with id, name and avatar, listed inside MsgContainerBean responses.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class IMGroupBean extends MBaseBean {
    public String gid;
    public String gname;
    public String avatar;
}
