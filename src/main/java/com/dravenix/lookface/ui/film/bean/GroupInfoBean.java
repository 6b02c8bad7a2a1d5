/*
 * Holds a group's id and member count, an int usable value and a membership flag. It has accessors
 * and a toString over all four fields.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;

public class GroupInfoBean extends MBaseBean {

    /**
     * groupId : 群ID
     * count : 群人数
     */

    private int usable;
    private long groupId;
    private int count;
    //是否是成员
    private boolean isMember;

    @Override
    public String toString() {
        return "GroupInfoBean{" +
                "usable=" + usable +
                ", groupId=" + groupId +
                ", count=" + count +
                ", isMember=" + isMember +
                '}';
    }

    /**
     * A plain int; this class gives it no named values and no range.
     */
    public int getUsable() {
        return usable;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The doubled "Is" in this getter name comes from the boolean field being called isMember.
     */
    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }
}
