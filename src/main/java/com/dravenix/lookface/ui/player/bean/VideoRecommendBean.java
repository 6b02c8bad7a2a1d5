/*
 * Holds a related-videos reply as two lists, top and list, of RecommendVideoItem. Each item pairs
 * feed fields (author, praise and comment counts, follow state) with an optional VideoInfo. The
 * praise, self-praise and follow fields have setters, so a screen can update an item in place
 * after the user acts. tranFeedItem copies an item into a FeedItemBean and, when VideoInfo is
 * present, into a FeedVideoBean, so the same video can go to code that works on feeds.
 */
package com.dravenix.lookface.ui.player.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.bean.FeedVideoBean;
import java.util.List;

/**
 * Related videos of a video (FeedsApiHost + /video/relatedVideo/list.api): the top items, then the list.
 */
public class VideoRecommendBean extends MBaseBean {

    /**
     * Read separately from list; either can be null, and nothing here merges the two.
     */
    private List<RecommendVideoItem> top;
    private List<RecommendVideoItem> list;

    public List<RecommendVideoItem> getTop() {
        return top;
    }

    public List<RecommendVideoItem> getList() {
        return list;
    }

    public static class RecommendVideoItem extends MBaseBean {

        private VideoInfo video;
        private long feedId;
        private int feedType;
        private String headImg;
        private int userCertType;
        private String name;
        private boolean isOwn;
        private boolean isFollow;
        private String praiseCountDesc;
        /**
         * The count is stored apart from praiseCountDesc. setPraiseCount changes only the number,
         * and no setter here changes the text.
         */
        private int praiseCount;
        private boolean selfPraise;
        private int commentCount;
        private String commentCountDesc;
        private int relatedType;
        private long relatedId;
        private String version;
        private String source;

        public VideoInfo getVideo() {
            return video;
        }

        public long getFeedId() {
            return feedId;
        }

        public int getFeedType() {
            return feedType;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getUserCertType() {
            return userCertType;
        }

        public String getName() {
            return name;
        }

        public String getPraiseCountDesc() {
            return praiseCountDesc;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isSelfPraise() {
            return selfPraise;
        }

        public void setSelfPraise(boolean selfPraise) {
            this.selfPraise = selfPraise;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getCommentCountDesc() {
            return commentCountDesc;
        }

        public int getRelatedType() {
            return relatedType;
        }

        public long getRelatedId() {
            return relatedId;
        }

        public String getVersion() {
            return version;
        }

        public String getSource() {
            return source;
        }

        public boolean isOwn() {
            return isOwn;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        /**
         * The same video as a feed item, for the screens that take feeds (comments, share, feed actions).
         */
        public FeedItemBean tranFeedItem() {
            // A new FeedItemBean is built on each call from primitive and String values. Changing
            // the returned item therefore leaves this one as it was.
            FeedItemBean item = new FeedItemBean();
            item.feedId = feedId;
            item.feedType = feedType;
            // Set to the video constant whatever feedType holds, because the item is built from
            // this video bean; feedType itself is copied as received.
            item.feedImageType = FeedItemBean.FEED_IMAGE_TYPE_VIDEO;
            item.headImg = headImg;
            item.userCertType = userCertType;
            item.name = name;
            item.isOwn = isOwn;
            // The follow and praise values are read at call time. Call this after setFollow,
            // setPraiseCount or setSelfPraise so the copy carries the new values.
            item.isFollow = isFollow;
            item.praiseCount = praiseCount;
            item.praiseCountDesc = praiseCountDesc;
            item.selfPraise = selfPraise;
            item.commentCount = commentCount;
            item.commentCountDesc = commentCountDesc;
            item.relatedType = relatedType;
            item.relatedId = relatedId;
            item.version = version;
            item.source = source;
            // Without VideoInfo, item.video is left as FeedItemBean leaves it, so feed code must
            // cope with a missing video.
            if (video != null) {
                FeedVideoBean feedVideo = new FeedVideoBean();
                // Six video fields are copied one by one. A field added to VideoInfo does not
                // reach the feed unless it is also copied here.
                feedVideo.videoId = video.getVideoId();
                feedVideo.title = video.getTitle();
                feedVideo.image = video.getImage();
                feedVideo.videoSourceType = video.getVideoSourceType();
                feedVideo.width = video.getWidth();
                feedVideo.height = video.getHeight();
                item.video = feedVideo;
            }
            return item;
        }
    }

    /**
     * Holds the title, int id, source type, cover image and pixel size of the video; tranFeedItem
     * copies each of them.
     */
    public static class VideoInfo extends MBaseBean {

        private String title;
        private int videoId;
        private int videoSourceType;
        private String image;
        private int width;
        private int height;

        public String getTitle() {
            return title;
        }

        public int getVideoId() {
            return videoId;
        }

        public int getVideoSourceType() {
            return videoSourceType;
        }

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
