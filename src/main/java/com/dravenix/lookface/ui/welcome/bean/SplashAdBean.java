/*
 * Holds one splash ad's fields as public data. Only the first entry of images is used as the
 * display image, and a null or empty list means there is no ad to show.
 */
package com.dravenix.lookface.ui.welcome.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class SplashAdBean extends MBaseBean {

    public long adId;
    public String positionCode;
    public String positionType;
    public int countdown;
    public String adTitle;
    public String adLink;
    public List<String> images;

    public SplashAdBean() {

    }

    public boolean hasAdData() {
        return (null != images && !images.isEmpty());
    }

    public String getAdImageUrl() {
        if (hasAdData()) {
            return images.get(0);
        }
        return null;
    }
}
