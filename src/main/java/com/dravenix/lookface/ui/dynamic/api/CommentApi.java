/*
 * Sends feed-detail and comment requests to the feeds host, each as a GET whose query parameters
 * are the method arguments turned into strings. Every call passes this object as the first
 * argument to get, the same object cancelRequests hands to cancel, so requests started here can be
 * dropped together. Responses arrive through the listener, typed by the bean class given with each
 * request.
 */
package com.dravenix.lookface.ui.dynamic.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.dynamic.bean.CommentAndReplyBean;
import com.dravenix.lookface.ui.dynamic.bean.CommentAndReplyDeleteBean;
import com.dravenix.lookface.ui.dynamic.bean.DynamicDetailCommentListBean;

import java.util.HashMap;
import java.util.Map;

public class CommentApi extends BaseApi {

    /**
     * Returns null because every method here builds an absolute URL from ApiUrls.getFeedsApiHost
     * instead.
     */
    @Override
    protected String host() {
        return null;
    }

    public void cancelRequests() {
        cancel(this);
    }

    /**
     * [动态页面]动态详情
     */
    public void getFeedDetail(long feedId, NetworkManager.NetworkListener<FeedItemBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("feedId", String.valueOf(feedId));
        String url = ApiUrls.getFeedsApiHost() + "/feed/detail.api";
        get(this, url, map, FeedItemBean.class, listener);
    }

    /**
     * 动态详情评论列表
     */
    public void getCommentList(long relatedObjId, int pageIndex, String pageStamp, NetworkManager.NetworkListener<DynamicDetailCommentListBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("relatedObjId", String.valueOf(relatedObjId));
        map.put("pageIndex", String.valueOf(pageIndex));
        // pageStamp goes in exactly as given; HashMap accepts a null value, so the key is present
        // even without a stamp.
        map.put("pageStamp", pageStamp);
        String url = ApiUrls.getFeedsApiHost() + "/feed/comment/list.api";
        get(this, url, map, DynamicDetailCommentListBean.class, listener);
    }

    /**
     * 对动态发表评论
     */
    public void postComment(int commentType, String content, long relatedObjId, long authorId, long parentId, long repliedUserId, NetworkManager.NetworkListener<CommentAndReplyBean> listener) {
        // Capacity 7 leaves room for the six parameters below; the post is sent with get like the
        // other calls, so the comment text travels in the query.
        Map<String, String> map = new HashMap<>(7);
        map.put("commentType", String.valueOf(commentType));
        map.put("content", content);
        map.put("relatedObjId", String.valueOf(relatedObjId));
        map.put("authorId", String.valueOf(authorId));
        map.put("parentId", String.valueOf(parentId));
        map.put("repliedUserId", String.valueOf(repliedUserId));
        String url = ApiUrls.getFeedsApiHost() + "/feed/comment.api";
        get(this, url, map, CommentAndReplyBean.class, listener);
    }


    /**
     * 删除评论或回复
     */
    public void deleteComment(long relatedObjId, long commentId, NetworkManager.NetworkListener<CommentAndReplyDeleteBean> listener) {
        // Both the related object id and the comment id are sent; the response bean reports the
        // outcome as a status and a message.
        Map<String, String> map = new HashMap<>();
        map.put("relatedObjId", String.valueOf(relatedObjId));
        map.put("commentId", String.valueOf(commentId));
        String url = ApiUrls.getFeedsApiHost() + "/feed/comment/del.api";
        get(this, url, map, CommentAndReplyDeleteBean.class, listener);
    }

}
