/*
 * Adapts the comment input popup's submit callback to DynamicDetailActivity. It holds one activity
 * and hands each submitted string, unchanged, to access$8600 together with that activity.
 */
package com.dravenix.lookface.ui.dynamic;

import com.dravenix.lookface.util.CommentInputPopup;

final class CommentInputListener implements CommentInputPopup.CommentSubmitListener {
    private final DynamicDetailActivity activity;

    private CommentInputListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    /**
     * Each call makes a new listener bound to the given activity.
     */
    public static CommentInputPopup.CommentSubmitListener lambdaFactory$(DynamicDetailActivity dynamicDetailActivity) {
        return new CommentInputListener(dynamicDetailActivity);
    }

    @Override // com.dravenix.lookface.util.CommentInputPopup.CommentSubmitListener
    public void onCommentSubmit(String str) {
        DynamicDetailActivity.access$8600(this.activity, str);
    }
}
