/*
 * Holds one phone contact offered for invitation. Equality and hashing use only name and id, so
 * two entries with the same pair but different phone numbers count as one in sets, maps or list
 * lookups.
 */
package com.dravenix.game.bean;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * @desc 联系人 邀请好友信息
 */

public class GFriendInviteMsgBean extends MBaseBean {

    public long id; // 用于区分联系人，一般是联系人的索引，或者直接是此联系人本身的id
    public String name;
    public List<String> phoneNums;

    /**
     * Returns false both for a null list and for an empty one.
     */
    public boolean hasPhoneNum() {
        return phoneNums != null && !phoneNums.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GFriendInviteMsgBean) {
            GFriendInviteMsgBean item = (GFriendInviteMsgBean) obj;
            return TextUtils.equals(name, item.name) && (id == item.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows equals by using only name and id, and hashes a null name to 0, which fits
        // TextUtils.equals treating two nulls as equal; with a null name and id 1 the result is
        // 31*0+1 = 1.
        int result = name == null ? 0 : name.hashCode();
        return 31 * result + (int) (id ^ (id >>> 32));
    }
}
