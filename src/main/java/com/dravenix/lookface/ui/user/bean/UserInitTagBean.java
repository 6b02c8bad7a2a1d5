/*
 * One selectable tag. color holds a color resource id, which RegInitTagAdapter assigns when it is
 * not positive.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class UserInitTagBean extends MBaseBean {
    public long tagId;
    public int itemType;
    public String tagName;
    public boolean isSelect;
    public int color;
}
