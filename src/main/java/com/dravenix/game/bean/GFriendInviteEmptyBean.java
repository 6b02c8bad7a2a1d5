/*
 * Stands for the empty state of the invite list, with one flag for the contacts-permission hint.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

public class GFriendInviteEmptyBean extends MBaseBean {

    public boolean isShowContactsPermissionHint = false; // 当前执行操作后，如果是跳转到了通讯录权限设置页面，那么在恢复页面时需要展示无法获取联系人文案
}
