/*
 * Holds a list of chat groups, each with a long id, icon, name and notice. Every field except
 * isChecked is private with a getter only; isChecked is public and writable, so a list screen can
 * flip it in place on the same object.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * The chat groups of the signed-in user; isChecked marks the groups picked in a share list.
 */
public class MyGroupBean extends MBaseBean {
    private List<GroupItemBean> list;

    public List<GroupItemBean> getList() {
        return list;
    }

    public static class GroupItemBean extends MBaseBean {
        private long groupId;
        private String groupIcon;
        private String groupName;
        private String groupNotice;
        public boolean isChecked;

        public long getGroupId() {
            return groupId;
        }

        public String getGroupIcon() {
            return groupIcon;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupNotice() {
            return groupNotice;
        }
    }
}
