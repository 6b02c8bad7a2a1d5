/*
 * Holds one 0/1 flag telling whether the user owns a gift package.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class UserHasGiftBean extends MBaseBean {
    /**
     * 是否拥有礼包  0没有1有
     */
    public int hasPackage;
}
