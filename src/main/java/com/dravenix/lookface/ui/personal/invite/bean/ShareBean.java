/*
 * Plain holder for one share's title, text, image and url.
 */
package com.dravenix.lookface.ui.personal.invite.bean;

import com.dravenix.base.bean.MBaseBean;

public class ShareBean extends MBaseBean {
    public String title;
    public String text;
    public String image;
    public String url;
}
