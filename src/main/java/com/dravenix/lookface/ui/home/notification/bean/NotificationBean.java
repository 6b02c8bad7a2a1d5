/*
 * Models one page as a hasNext flag plus a list of ListBean entries, each carrying a user, an
 * event type, a target, and feed and comment ids.
 */
package com.dravenix.lookface.ui.home.notification.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * One page of notifications (about me / following); hasNext tells whether another page exists.
 */
public class NotificationBean extends MBaseBean {
    /**
     * false unless set, so a reply without the flag reads as the last page.
     */
    private boolean hasNext;
    /**
     * Null when unset; callers should not assume an empty list.
     */
    private List<ListBean> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends MBaseBean {
        private int userId;
        private String headImg;
        private String nickName;
        private int userCertType;
        private String image;
        /**
         * eventType values are not decoded here; getEventType returns the raw number.
         */
        private int eventType;
        /** 1 film maker, 2 film, 3 user. */
        private int targetType;
        /**
         * Read together with targetType: the id of the film maker, film or user named there; it is
         * a long, while userId is an int.
         */
        private long targetId;
        private String targetName;
        private long time;
        private String description;
        private boolean isVideo;
        /**
         * isFollowed is the one field with a setter, so only it can change after parsing.
         */
        private boolean isFollowed;
        private long feedId;
        private long commentId;
        private int feedType;
        private String pageStamp;

        public int getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserCertType() {
            return userCertType;
        }

        public String getImage() {
            return image;
        }

        public int getEventType() {
            return eventType;
        }

        public int getTargetType() {
            return targetType;
        }

        public long getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public long getTime() {
            return time;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsVideo() {
            return isVideo;
        }

        public boolean isIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(boolean isFollowed) {
            this.isFollowed = isFollowed;
        }

        public long getFeedId() {
            return feedId;
        }

        public long getCommentId() {
            return commentId;
        }

        public int getFeedType() {
            return feedType;
        }

        public String getPageStamp() {
            return pageStamp;
        }
    }
}
