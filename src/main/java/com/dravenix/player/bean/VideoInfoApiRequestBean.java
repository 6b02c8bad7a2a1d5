package com.dravenix.player.bean;

/**
 * JSON body of VideoApi.getVideoInfo.
 */
public class VideoInfoApiRequestBean {
}
