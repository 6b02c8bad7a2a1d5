/*
 * Feed entry parsed into public fields, with nested dynamic, video and live parts. The has* checks
 * decide which parts exist: each tests for null and then for non-empty text, a positive id or a
 * non-empty list. The getters build on those checks to choose a cover image and read topics
 * without throwing. The feedType constants run from 1 to 7, and the two review types are numbered
 * 4 for video and 5 for pictures, so compare against the constants rather than assuming an order.
 */
package com.dravenix.lookface.ui.common.bean;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * Feed基本信息
 */
public class FeedItemBean extends MBaseBean {
    /**
     * 单图
     */
    public static final int FEED_IMAGE_TYPE_SINGLE_PIC = 1;
    /**
     * 多图
     */
    public static final int FEED_IMAGE_TYPE_MULTI_PIC = 2;
    /**
     * 视频
     */
    public static final int FEED_IMAGE_TYPE_VIDEO = 3;
    /**
     * 直播
     */
    public static final int FEED_IMAGE_TYPE_LIVE = 4;
    /**
     * 普通图文
     */
    public static final int FEED_TYPE_IMG = 1;
    /**
     * 普通视频
     */
    public static final int FEED_TYPE_VIDEO = 2;
    /**
     * 直播
     */
    public static final int FEED_TYPE_LIVE = 3;
    /**
     * 影评图文
     */
    public static final int FEED_TYPE_IMG_REVIEW = 5;
    /**
     * 影评视频
     */
    public static final int FEED_TYPE_VIDEO_REVIEW = 4;
    /**
     * 颜究所图片
     */
    public static final int FEED_TYPE_FACE = 6;
    /**
     * 颜究所视频
     */
    public static final int FEED_TYPE_FACE_VIDEO = 7;
    /**
     * 影片
     */
    public static final int RELATED_TYPE_FILM = 1;
    /**
     * 影人
     */
    public static final int RELATED_TYPE_FILMMAKER = 2;
    /**
     * 对应userId
     */
    public static final int RELATED_TYPE_USER = 4;
    /**
     * 内容id
     */
    public long feedId;
    /**
     * 类型(1:图文，2:视频,3:直播)
     */
    public int feedType;
    /**
     * 动态内容
     */
    public FeedDynamicBean feed;
    /**
     * 视频内容
     */
    public FeedVideoBean video;
    /**
     * 直播内容
     */
    public FeedLiveBean live;
    /**
     * 图文图片列表
     */
    public List<String> feedImages;
    /**
     * 图文图片展示类型 1:单图 2:多图 3:视频 4:直播
     */
    public int feedImageType;
    /**
     * 相关类别（1：电影，2：影人，4：User）
     */
    public int relatedType;
    /**
     * 影片id 影人id
     */
    public long relatedId;
    /**
     * 话题列表
     */
    public List<FeedTopicBean> relatedTopic;
    /**
     * 评论数text
     */
    public String commentCountDesc;
    /**
     * 评论数
     */
    public long commentCount;
    /**
     * 赞数text
     */
    public String praiseCountDesc;
    /**
     * 赞数
     */
    public long praiseCount;
    /**
     * 是否点赞
     */
    public boolean selfPraise;
    /**
     * 人的头像
     */
    public String headImg;
    /**
     * 名字
     */
    public String name;
    /**
     * url_pageStamp
     */
    public String pageStamp;
    /**
     * 用户认证类型
     */
    public int userCertType;
    /**
     * 是否关注
     */
    public boolean isFollow;
    /**
     * 来源
     */
    public String source;
    public String locateDesc; //位置签到
    public String version;
    /**
     * 发布时间
     */
    public long pulishTime;
    /**
     * 是否自身发布
     */
    public boolean isOwn;

    /**
     * A dynamic that holds only a movie and empty text gives false here; hasDynamicFilm checks the
     * movie separately.
     */
    public boolean hasDynamic() {
        return feed != null && !TextUtils.isEmpty(feed.content);
    }

    public boolean hasDynamicFilm() {
        return feed != null && feed.hasMovie();
    }

    public boolean hasVideo() {
        // A video object whose id is 0 or negative is treated as absent, so its image and size are
        // ignored by getFeedImgUrl and by FeedImageUtils.
        return video != null && video.videoId > 0;
    }

    public boolean hasLive() {
        // liveId is a string, so presence here means non-empty text rather than a positive number.
        return live != null && !TextUtils.isEmpty(live.liveId);
    }

    public boolean hasTopic() {
        return relatedTopic != null && !relatedTopic.isEmpty();
    }

    public boolean hasImgs() {
        return feedImages != null && !feedImages.isEmpty();
    }


    /**
     * Picks the cover in the order video, live, then first picture. For example, an item with both
     * a valid video and pictures returns the video image. Returns null when none of the three is
     * present.
     */
    public String getFeedImgUrl() {
        if (hasVideo()) {
            return video.image;
        } else if (hasLive()) {
            return live.image;
        } else if (hasImgs()) {
            return feedImages.get(0);
        }
        return null;
    }

    /**
     * Returns null for a missing list or for an index outside 0 to size-1, e.g. index 3 when there
     * are three topics.
     */
    public FeedTopicBean getTopic(int index) {
        return hasTopic() && index >= 0 && index < relatedTopic.size() ?
                relatedTopic.get(index) : null;
    }

    /**
     * Returns null, not an empty array, when there are no topics. Otherwise it returns one name
     * per topic in list order, and a topic with a null name gives a null entry.
     */
    public String[] getTopicStringArray() {
        String[] arr = null;
        if (hasTopic()) {
            arr = new String[relatedTopic.size()];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = relatedTopic.get(i).name;
            }
        }
        return arr;
    }
}
