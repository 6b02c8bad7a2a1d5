/*
 * Fills every view field of a VideoRecommendItemHolder from its inflated row, and clears those
 * fields again on unbind. ButterKnife.bind in the holder's constructor finds this class by its
 * name and runs the constructor. Each lookup uses findRequiredView or findRequiredViewAsType, so
 * the layout must hold every listed id with a matching view type. unbind may run only once. It
 * forgets the holder first and then sets each field to null, so the holder must not touch its
 * views afterwards.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.player.core.LFReceiverContainer;

public class VideoRecommendListAdapter$VideoRecommendItemHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind sees null and throws.
     */
    private VideoRecommendListAdapter.VideoRecommendItemHolder target;

    /**
     * source is the inflated item_recommend_video row view.
     */
    public VideoRecommendListAdapter$VideoRecommendItemHolder_ViewBinding(VideoRecommendListAdapter.VideoRecommendItemHolder target, View source) {
        this.target = target;

        // ButterKnife throws IllegalStateException, with the quoted field description in the
        // message, when an id is not found under source.
        target.root = Utils.findRequiredView(source, R.id.item_recommend_video_root, "field 'root'");
        // The typed variant also checks the class of the view. A view of another type in the
        // layout causes an error here.
        target.follow = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_follow_iv, "field 'follow'", ImageView.class);
        target.publisherAvatar = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_avatar_iv, "field 'publisherAvatar'", RoundImageView.class);
        target.certIv = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_cert_iv, "field 'certIv'", ImageView.class);
        target.publisherName = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_publish_name_tv, "field 'publisherName'", TextView.class);
        target.receiverContainer = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_receiver_container, "field 'receiverContainer'", LFReceiverContainer.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_video_name_tv, "field 'videoTitle'", TextView.class);
        target.praiseIcon = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_praise_iv, "field 'praiseIcon'", ImageView.class);
        target.praiseCount = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_praise_tv, "field 'praiseCount'", TextView.class);
        target.videoComment = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_comment_tv, "field 'videoComment'", TextView.class);
        target.videoShare = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_share_tv, "field 'videoShare'", TextView.class);
        target.videoMore = Utils.findRequiredViewAsType(source, R.id.item_recommend_video_more_iv, "field 'videoMore'", ImageView.class);
        // Both containers are bound as plain Views because the adapter only changes their alpha.
        target.topContainer = Utils.findRequiredView(source, R.id.item_recommend_video_top_container_rl, "field 'topContainer'");
        target.bottomContainer = Utils.findRequiredView(source, R.id.item_recommend_video_bottom_container_rl, "field 'bottomContainer'");
    }

    @Override
    public void unbind() {
        VideoRecommendListAdapter.VideoRecommendItemHolder target = this.target;
        // Guards against a repeated unbind, which would otherwise clear fields that may already
        // belong to a new binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder is forgotten before its fields are cleared, so the guard above holds even if
        // a later line throws.
        this.target = null;

        target.root = null;
        target.follow = null;
        target.publisherAvatar = null;
        target.certIv = null;
        target.publisherName = null;
        target.receiverContainer = null;
        target.videoTitle = null;
        target.praiseIcon = null;
        target.praiseCount = null;
        target.videoComment = null;
        target.videoShare = null;
        target.videoMore = null;
        target.topContainer = null;
        target.bottomContainer = null;
    }
}
