/*
 * Holds one recommendation entry: its id, type, display name, image URL and an enabled flag, with
 * two int constants declared alongside.
 */
package com.dravenix.lookface.ui.home.old.bean;

import com.dravenix.base.bean.MBaseBean;

public class RecommendBean extends MBaseBean {
    public static final int USER_TYPE = 1, GROUP_TYPE = 2;
    //推荐ID
    public long recommendationId;
    //推荐类型
    public int recommendationType;
    //名称
    public String name;
    //图片
    public String imgUrl;

    public boolean isEnable;
}
