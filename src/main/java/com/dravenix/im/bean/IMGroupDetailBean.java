/*
 * Full group details returned by the group detail and group list requests. LoadGroupTask and
 * LoadGroupListTask copy these fields into a Group, turning msgNoticeType into a PushPolicy. Only
 * the detail path copies ownerId.
 */
package com.dravenix.im.bean;

public class IMGroupDetailBean extends IMBaseBean {
    /**
     * 本人是否为群成员
     */
    public boolean isMember;

    /**
     * 群ID
     */
    public long groupId;

    /**
     * 群名称
     */
    public String groupName;

    /**
     * 群类型
     */
    public int groupType;

    /**
     * 群详细描述
     */
    public String groupNotice;

    /**
     * 群创建者
     */
    public long ownerId;

    /**
     * 群关联Id
     */
    public long relatedId;

    /**
     * 消息通知方式
     */
    public int msgNoticeType;

    /**
     * 群头像
     */
    public String groupIcon;

    /**
     * 群成员数
     */
    public int memberCount;

}
