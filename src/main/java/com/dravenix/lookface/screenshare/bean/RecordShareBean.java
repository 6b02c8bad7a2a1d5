/*
 * Carries a share's title, text, image and url as public string fields.
 */
package com.dravenix.lookface.screenshare.bean;

import com.dravenix.base.bean.MBaseBean;

public class RecordShareBean extends MBaseBean {
    public String title;
    public String text;
    public String image;
    public String url;
}
