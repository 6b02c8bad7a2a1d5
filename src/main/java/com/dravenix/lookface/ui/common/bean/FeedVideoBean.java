/*
 * Video part of a feed item. A positive videoId marks it present, and width and height set the
 * aspect ratio FeedImageUtils computes, falling back to a square when either is zero.
 */
package com.dravenix.lookface.ui.common.bean;

import com.dravenix.base.bean.MBaseBean;

public class FeedVideoBean extends MBaseBean {

    /**
     * 视频id
     */
    public long videoId;
    /**
     * 视频画面
     */
    public String image;
    /**
     * 视频标题
     */
    public String title;
    /**
     * 视频播放次数
     */
    public String playCount;
    /**
     * 视频播放时间
     */
    public String length;
    /**
     * 视频源类型
     */
    public int videoSourceType;
    /**
     * 图片宽度
     */
    public int width;
    /**
     * 图片高度
     */
    public int height;
}
