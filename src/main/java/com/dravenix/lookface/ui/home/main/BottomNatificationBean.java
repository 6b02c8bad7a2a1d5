/*
 * Data holder that pairs each of three counts (likes, comments and notices) with a matching text
 * description.
 */
package com.dravenix.lookface.ui.home.main;

import com.dravenix.base.bean.MBaseBean;

public class BottomNatificationBean extends MBaseBean {
    public int likeCount;
    public String likeCountDesc;

    public int commentCount;
    public String commentCountDesc;

    public int noticeCount;
    public String noticeCountDesc;
}
