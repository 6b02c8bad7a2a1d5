/*
 * Result of posting a comment, carrying the new comment's id.
 */
package com.dravenix.lookface.ui.dynamic.bean;

import com.dravenix.base.bean.MBaseBean;

public class CommentAndReplyBean extends MBaseBean{
    public long commentId;
}
