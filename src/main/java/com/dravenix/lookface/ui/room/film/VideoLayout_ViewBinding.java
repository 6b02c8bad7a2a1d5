/*
 * ButterKnife binding for VideoLayout. The constructor finds three required views in the source
 * view and stores them in the target's fields, and unbind sets those fields back to null. Each
 * binding can be unbound only once.
 */
package com.dravenix.lookface.ui.room.film;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class VideoLayout_ViewBinding implements Unbinder {
    private VideoLayout target;

    public VideoLayout_ViewBinding(VideoLayout target, View source) {
        this.target = target;

        target.mVideoFramelayout = Utils.findRequiredViewAsType(source, R.id.layout_room_remote_video_fl, "field 'mVideoFramelayout'", FrameLayout.class);
        target.mAvatorIv = Utils.findRequiredViewAsType(source, R.id.layout_room_remote_video_avator_iv, "field 'mAvatorIv'", ImageView.class);
        target.mEmptyll = Utils.findRequiredViewAsType(source, R.id.layout_room_remote_video_nobody_ll, "field 'mEmptyll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoLayout target = this.target;
        // Clearing this.target right after this check makes a second unbind throw
        // IllegalStateException instead of touching the layout again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoFramelayout = null;
        target.mAvatorIv = null;
        target.mEmptyll = null;
    }
}
