/*
 * Serializable data holder for a group's full details, so it can travel in an Intent or Bundle. It
 * holds the owner and related ids, the member list and notice settings, and groupType takes one of
 * the two constants below.
 */
package com.dravenix.lookface.ui.im.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupDetailBean extends MBaseBean implements Serializable {
    public int groupId;
    public String groupName;
    public String groupIcon;
    public int groupType;
    public static final int TYPE_NORMAL = 0;//普通群组
    public static final int TYPE_MOVIE = 1;//影视剧组观影群

    public long relatedId;
    public int ownerId;
    public int memberCount;

    public boolean isMember;
    public ArrayList<MemberUserBean> members;
    public String groupNotice;
    public int msgNoticeType;
}
