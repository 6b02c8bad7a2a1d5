/*
 * Share callback that passes each result, the platform and its error model, to the
 * ChatRoomActivity's onShareResult.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class ShareResultListener implements ShareListener {

    private final ChatRoomActivity activity;

    private ShareResultListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static ShareListener create(ChatRoomActivity activity) {
        return new ShareResultListener(activity);
    }

    @Override
    public void onShareResult(SharePlatform platform, MErrorModel error) {
        activity.onShareResult(platform, error);
    }
}
