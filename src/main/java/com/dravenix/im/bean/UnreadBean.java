/*
 * Unread message count for one group, keyed by group id.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class UnreadBean extends MBaseBean {
    public long gid;
    public int num;
}
