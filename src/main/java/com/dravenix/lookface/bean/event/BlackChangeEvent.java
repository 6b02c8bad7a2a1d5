/*
 * Event carrying a user id and whether that user is being added to or removed from the blacklist.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class BlackChangeEvent extends MBaseBean {

    public boolean addBlack;//true为加入黑名单，false为取消黑名单
    public long uid;
}
