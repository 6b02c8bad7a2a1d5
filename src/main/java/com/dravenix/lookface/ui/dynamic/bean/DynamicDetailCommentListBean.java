/*
 * Holds one page of comments for a feed, as returned by the comment list request: the entries,
 * whether another page follows, and whether the feed belongs to the viewer. Each entry is a
 * CommentReplyBean with the comment, its author and, for a reply, the user being replied to. The
 * adapter reads those fields to fill a row and to choose its view type.
 */
package com.dravenix.lookface.ui.dynamic.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class DynamicDetailCommentListBean extends MBaseBean {

    /**
     * Tells the caller whether to request a further page.
     */
    private boolean hasNext;
    private List<CommentReplyBean> commentInfoList;
    private boolean isOwnFeed;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Exposes commentInfoList under the name getList; it stays null until the field is set.
     */
    public List<CommentReplyBean> getList() {
        return commentInfoList;
    }

    public void setList(List<CommentReplyBean> list) {
        this.commentInfoList = list;
    }

    public boolean isOwnFeed() {
        return isOwnFeed;
    }

    public void setOwnFeed(boolean ownFeed) {
        isOwnFeed = ownFeed;
    }

    /**
     * One comment or reply; the adapter binds headImg, commentUserName, time, comments,
     * repliedUserName and userCertType, and reads isOwn and pageStamp for the view type.
     */
    public static class CommentReplyBean extends MBaseBean {

        private long commentId;
        /**
         * Sent to the listener's onUserClick when the avatar is tapped.
         */
        private long commentUserId;
        private int relatedObjType;
        private long relatedObjID;
        private int commentUserType;
        private String headImg;
        private String commentUserName;
        /**
         * Null or empty text renders as an empty body.
         */
        private String comments;
        private int commentStatus;
        /**
         * Passed to CommonUtils.getRelativeTime to produce the text shown beside the name.
         */
        private long time;
        /**
         * True makes the adapter report view type 0 for the row.
         */
        private boolean isOwn;
        private long parentId;
        private int repliedUserType;
        /**
         * Opened as a home page when the replied name in a row is tapped.
         */
        private long repliedUserId;
        private String repliedUserName;
        /**
         * Null marks the adapter's placeholder bean and gives view type -1; the adapter sets it to
         * an empty string when it binds a row.
         */
        private String pageStamp;
        /**
         * The adapter shows the official icon for 3 and the personal icon for 2, and hides the
         * icon for any other value.
         */
        private int userCertType;

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public long getCommentUserId() {
            return commentUserId;
        }

        public void setCommentUserId(long commentUserId) {
            this.commentUserId = commentUserId;
        }

        public int getRelatedObjType() {
            return relatedObjType;
        }

        public void setRelatedObjType(int relatedObjType) {
            this.relatedObjType = relatedObjType;
        }

        public long getRelatedObjID() {
            return relatedObjID;
        }

        public void setRelatedObjID(long relatedObjID) {
            this.relatedObjID = relatedObjID;
        }

        public int getCommentUserType() {
            return commentUserType;
        }

        public void setCommentUserType(int commentUserType) {
            this.commentUserType = commentUserType;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getCommentUserName() {
            return commentUserName;
        }

        public void setCommentUserName(String commentUserName) {
            this.commentUserName = commentUserName;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public int getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(int commentStatus) {
            this.commentStatus = commentStatus;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isIsOwn() {
            return isOwn;
        }

        public void setIsOwn(boolean isOwn) {
            this.isOwn = isOwn;
        }

        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        public int getRepliedUserType() {
            return repliedUserType;
        }

        public void setRepliedUserType(int repliedUserType) {
            this.repliedUserType = repliedUserType;
        }

        public long getRepliedUserId() {
            return repliedUserId;
        }

        public void setRepliedUserId(long repliedUserId) {
            this.repliedUserId = repliedUserId;
        }

        public String getRepliedUserName() {
            return repliedUserName;
        }

        public void setRepliedUserName(String repliedUserName) {
            this.repliedUserName = repliedUserName;
        }

        public String getPageStamp() {
            return pageStamp;
        }

        public void setPageStamp(String pageStamp) {
            this.pageStamp = pageStamp;
        }

        public int getUserCertType() {
            return userCertType;
        }

        public void setUserCertType(int userCertType) {
            this.userCertType = userCertType;
        }
    }
}
