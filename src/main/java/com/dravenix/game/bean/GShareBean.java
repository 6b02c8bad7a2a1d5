/*
 * Holds the share content for the settlement page: link, image, title and text.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 结算页分享信息
 */

public class GShareBean extends MBaseBean {

    public String url;
    public String image;
    public String title;
    public String text;

}
