/*
 * Pairs a group id string with the id of that group's last message.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class IMGroupAndIdBean extends MBaseBean {
    public String groupId;
    public String lastMsgId;
}
