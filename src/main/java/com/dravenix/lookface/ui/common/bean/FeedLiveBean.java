package com.dravenix.lookface.ui.common.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Live part of a feed item. status holds a STATUS_* value (1 living, -1 ended, -2 replay) and
 * roomType holds a ROOM_TYPE_* value from 1 to 4. FeedItemBean.hasLive() treats it as present only
 * when liveId is non-empty.
 */
public class FeedLiveBean extends MBaseBean {
    /**
     * 直播标题
     */
    public String title;
    /**
     * 直播状态  1:直播中  -1:已直播  -2:回看
     */
    public int status;
    /**
     * 直播开始/结束时间
     */
    public long time;
    /**
     * 直播图片
     */
    public String image;
    /**
     * 直播 liveID
     */
    public String liveId;
    /**
     * 直播类型   1 视频直播 2 双人直播  3 聊天直播  4 独秀直播
     */
    public int roomType;
    /**
     * 直播类型描述 如"视频直播",
     */
    public String roomTypeDesc;
    /**
     * 直播观众数
     */
    public long liveWathers;
    /**
     * 直播观众数描述
     */
    public String liveWathersDesc;
    /**
     * 视频直播
     */
    public static final int ROOM_TYPE_VIDEO = 1;
    /**
     * 双人直播
     */
    public static final int ROOM_TYPE_VS = 2;
    /**
     * 聊天直播
     */
    public static final int ROOM_TYPE_CHAT = 3;
    /**
     * 独秀直播
     */
    public static final int ROOM_TYPE_SOLO_SHOW = 4;
    /**
     * 已结束
     */
    public static final int STATUS_LIVED = -1;
    /**
     * 正在直播
     */
    public static final int STATUS_LIVING = 1;
    /**
     * 回看
     */
    public static final int STATUS_BACK = -2;

}
