package com.dravenix.player.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Answer of the short-video service (VideoApi.getPlayUrl): where the video plays from.
 */
public class PlayUrlInfoBean extends MBaseBean {
    public String url;
}
