/*
 * Result of deleting a comment or reply: status code and message.
 */
package com.dravenix.lookface.ui.dynamic.bean;

import com.dravenix.base.bean.MBaseBean;

public class CommentAndReplyDeleteBean extends MBaseBean{
    public int status;
    public String msg;
}
