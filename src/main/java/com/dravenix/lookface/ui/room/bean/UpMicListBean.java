/*
 * Holds the mic member list with negative and positive gift counts, each given both as an int and
 * as a display string.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class UpMicListBean extends MBaseBean {
    public List<UpMicMemberBean> memberList;
    public int negativeGiftCount;
    public String negativeGiftCountShow;
    public int positiveGiftCount;
    public String positiveGiftCountShow;
}
