/*
 * Binds the views of a recommended-video list screen to the activity's fields, finding each by id
 * in the source view and failing if it is missing or of the wrong type. The constructor does every
 * lookup and hooks the back and volume icons to the activity's shared onViewClicked handler
 * through debouncing click listeners. unbind undoes this once: it clears the activity's fields,
 * detaches both listeners and throws if called again.
 */
package com.dravenix.lookface.ui.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.player.core.LFReceiverContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoRecommendListActivity_ViewBinding implements Unbinder {
    private VideoRecommendListActivity target;

    /**
     * Holds the back icon so unbind can detach its listener after the activity's own field is
     * cleared.
     */
    private View backIconView;
    private View volumeControlView;

    public VideoRecommendListActivity_ViewBinding(final VideoRecommendListActivity target, View source) {
        this.target = target;

        View view;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.act_video_recommend_list_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_video_recommend_list_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStatusBarMonitorView = Utils.findRequiredView(source, R.id.act_video_recommend_list_status_bar_monitor, "field 'mStatusBarMonitorView'");
        view = Utils.findRequiredView(source, R.id.act_video_recommend_list_back_icon_iv, "field 'mBackIcon' and method 'onViewClicked'");
        target.mBackIcon = Utils.castView(view, R.id.act_video_recommend_list_back_icon_iv, "field 'mBackIcon'", ImageView.class);
        backIconView = view;
        // Both icons call the same onViewClicked and pass in the clicked view, so that handler
        // gets the view it needs to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_video_recommend_list_volume_control_iv, "field 'mVolumeControl' and method 'onViewClicked'");
        target.mVolumeControl = Utils.castView(view, R.id.act_video_recommend_list_volume_control_iv, "field 'mVolumeControl'", ImageView.class);
        volumeControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.act_video_recommend_list_title_bar_rl, "field 'mTitleBarLayout'", RelativeLayout.class);
        target.mReceiverContainer = Utils.findRequiredViewAsType(source, R.id.act_video_recommend_list_full_screen_receiver_container, "field 'mReceiverContainer'", LFReceiverContainer.class);
    }

    @Override
    public void unbind() {
        VideoRecommendListActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means the binding no longer holds the activity, even if a later step
        // throws.
        this.target = null;

        target.mRecycler = null;
        target.mRefreshLayout = null;
        target.mStatusBarMonitorView = null;
        target.mBackIcon = null;
        target.mVolumeControl = null;
        target.mTitleBarLayout = null;
        target.mReceiverContainer = null;

        // Detaching the listeners drops the anonymous listeners that capture target, so these
        // views stop keeping the activity reachable.
        backIconView.setOnClickListener(null);
        backIconView = null;
        volumeControlView.setOnClickListener(null);
        volumeControlView = null;
    }
}
