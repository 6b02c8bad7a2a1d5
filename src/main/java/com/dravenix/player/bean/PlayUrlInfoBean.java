package com.dravenix.player.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Answer of the short-video service (VideoApi); the player screens read nothing from it yet.
 */
public class PlayUrlInfoBean extends MBaseBean {
}
