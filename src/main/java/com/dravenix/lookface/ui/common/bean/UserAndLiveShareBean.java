package com.dravenix.lookface.ui.common.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Share payload. Fields are never initialised here, so any of them may be null.
 */
public class UserAndLiveShareBean extends MBaseBean {

    /**
     * title : 分享标题
     * text : 分享文案
     * image : 分享图片
     * url : 分享链接
     */
    public String title;
    public String text;
    public String image;
    public String url;

}
