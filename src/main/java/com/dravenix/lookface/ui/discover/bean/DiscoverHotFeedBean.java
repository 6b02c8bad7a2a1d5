/*
 * Holds one hot feed item: its numeric id, an image type code, a list of image strings and a page
 * stamp string.
 */
package com.dravenix.lookface.ui.discover.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;

public class DiscoverHotFeedBean extends MBaseBean {

    public long feedId;
    public int feedImageType;
    public ArrayList<String> feedImages;
    public String pageStamp;
}
