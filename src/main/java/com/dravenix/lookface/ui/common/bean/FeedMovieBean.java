package com.dravenix.lookface.ui.common.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 电影信息
 */
public class FeedMovieBean extends MBaseBean {

    /**
     * 电影画廊匹配状态，画廊空（影讯没有画廊，则不显示推荐指数）
     */
    public static final int RCMD_STATUS_EMPTY = 0;
    /**
     * 电影画廊匹配状态，有推荐指数
     */
    public static final int RCMD_STATUS_RCMD = 1;
    /**
     * 电影画廊匹配状态，无推荐指数
     */
    public static final int RCMD_STATUS_NO_RCMD = 2;

    /**
     * 电影id
     */
    public long movieId;
    /**
     * 电影年份
     */
    public String year;
    /**
     * 电影中文名
     */
    public String name;
    /**
     * 电影英文名
     */
    public String nameEn;
    /**
     * 电影图片
     */
    public String img;
    /**
     * 电影推荐度
     */
    public String recommendRate;
    /**
     * 推荐状态 1:有推荐指数  2:无推荐指数  0:空（没有画廊）
     */
    public int recommendStatus;
}
