/*
 * Submit callback for answering one comment reply. It keeps the activity and the reply being
 * answered, and passes both, plus the entered text, to DynamicDetailActivity.access$8300.
 */
package com.dravenix.lookface.ui.dynamic;

import com.dravenix.lookface.ui.dynamic.bean.DynamicDetailCommentListBean;
import com.dravenix.lookface.util.CommentInputPopup;

final class ReplyInputListener implements CommentInputPopup.CommentSubmitListener {
    private final DynamicDetailActivity activity;
    /**
     * Stored at construction, so the submitted text is paired with this reply no matter what
     * changes in the activity before submit.
     */
    private final DynamicDetailCommentListBean.CommentReplyBean reply;

    private ReplyInputListener(DynamicDetailActivity dynamicDetailActivity, DynamicDetailCommentListBean.CommentReplyBean commentReplyBean) {
        this.activity = dynamicDetailActivity;
        this.reply = commentReplyBean;
    }

    public static CommentInputPopup.CommentSubmitListener lambdaFactory$(DynamicDetailActivity dynamicDetailActivity, DynamicDetailCommentListBean.CommentReplyBean commentReplyBean) {
        return new ReplyInputListener(dynamicDetailActivity, commentReplyBean);
    }

    @Override // com.dravenix.lookface.util.CommentInputPopup.CommentSubmitListener
    public void onCommentSubmit(String str) {
        DynamicDetailActivity.access$8300(this.activity, this.reply, str);
    }
}
