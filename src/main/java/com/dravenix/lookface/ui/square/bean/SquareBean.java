package com.dravenix.lookface.ui.square.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * One entry of the square: its title and the link (a scheme or web address) a tap opens.
 */
public class SquareBean extends MBaseBean {
    public String title;
    public String url;

    public String getUrl() {
        return url;
    }
}
