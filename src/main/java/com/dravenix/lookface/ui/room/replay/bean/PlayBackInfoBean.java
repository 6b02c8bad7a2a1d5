/*
 * Carries a video's playback details: id, room name, play URL and length.
 */
package com.dravenix.lookface.ui.room.replay.bean;

import com.dravenix.base.bean.MBaseBean;

public class PlayBackInfoBean extends MBaseBean {
    public int videoId;
    public String roomName;
    public String playUrl;
    public long length;
}
