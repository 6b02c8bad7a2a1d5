/*
 * Serializable ad record. Its image list is read through index-checked getters that return null
 * instead of throwing when the list is missing or the index is out of range.
 */
package com.dravenix.lookface.ui.common.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;
import java.util.List;

/*
 * 公共广告bean
 * */

public class CommonAdBean extends MBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int adId;

    public String adLink;

    public String adTitle;

    public List<String> images;

    public String positionCode;
    /**
     * With two images, index 0 or 1 returns a URL, while index 2 or -1 returns null; the
     * no-argument overload asks for index 0.
     */
    public String getImageUrl(int index) {
        if (images != null && index >= 0 && index < images.size()) {
            return images.get(index);
        } else {
            return null;
        }
    }

    public String getImageUrl() {
        return getImageUrl(0);
    }
}
