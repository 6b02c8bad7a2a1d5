/*
 * Plain data holder for share content: a title, text, url and image, all strings.
 */
package com.dravenix.lookface.share.bean;

import com.dravenix.base.bean.MBaseBean;

public class ShareBean extends MBaseBean {
    public String title;
    public String text;
    public String url;
    public String image;
}
