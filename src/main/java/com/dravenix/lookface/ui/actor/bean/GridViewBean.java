/*
 * One grid cell built from a feed: ids, related type, image type and the image to show.
 */
package com.dravenix.lookface.ui.actor.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 明星详情 Feeds Grid List
 */

public class GridViewBean extends MBaseBean {

    public long feedId;
    public int feedImageType;
    public long relatedId;
    public int relatedType;
    public String pageStamp;
    public String feedImage;
}
