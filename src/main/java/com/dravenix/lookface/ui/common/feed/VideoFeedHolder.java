/*
 * Binds video feed rows. When the bean has a video, the poster size from FeedImageUtils picks one
 * of two image views: a portrait one fitted over a blurred backdrop, or a landscape one stretched
 * to fill. The play count and duration texts are also set. Taps on the video layout go through one
 * shared VideoClickTask and are resolved 300 ms after the last tap. A single tap reports action
 * 1201 with the tapped view; more taps report 1202 with the praise view.
 */
package com.dravenix.lookface.ui.common.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.util.FeedImageUtils;

public class VideoFeedHolder extends FeedItemBinder
{
    private VideoClickTask clickTask;
    
    public VideoFeedHolder( final ItemActionListener actionListener, final boolean isTopic, final boolean isFilm ) {
        this( actionListener, false, isTopic, isFilm );
    }
    
    public VideoFeedHolder( final ItemActionListener actionListener, final boolean isGrid, final boolean isTopic, final boolean isFilm ) {
        this( actionListener, isGrid, isTopic, isFilm, true );
    }
    
    public VideoFeedHolder(final ItemActionListener actionListener, final boolean isGrid, final boolean isTopic, final boolean isFilm, final boolean isPraiseCommentButtonsShow) {
        super(actionListener, isGrid, isTopic, isFilm, isPraiseCommentButtonsShow);
        // One task is shared by every row this binder binds. A tap on another row first runs a
        // pending one for its own row.
        this.clickTask = new VideoClickTask();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.item_common_feed_dynamic_video;
    }
    
    @Override
    public void bindData( final BaseViewHolder viewHolder, final FeedItemBean bean ) {
        super.bindData( viewHolder, bean );
        final ImageView posterIv = viewHolder.getView(R.id.item_common_feed_dynamic_video_poster_iv);
        final ImageView posterIv2 = viewHolder.getView(R.id.item_common_feed_dynamic_video_poster_iv2);
        if ( bean.hasVideo() ) {
            // Read as width at index 0 and height at index 1, which is how the comparison and
            // loadImage calls below use them.
            final int[] imageSize = FeedImageUtils.getFeedImageSize( bean, 0 );
            final ViewGroup.LayoutParams lp = posterIv.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view spans the row and only its
            // height follows the image.
            lp.width = -1;
            lp.height = imageSize[1];
            // Example: a 400 by 600 image is taller than wide and goes to posterIv2. A 600 by 400
            // or square image uses posterIv.
            if ( imageSize[1] > imageSize[0] ) {
                posterIv2.setLayoutParams(lp);
                posterIv.setVisibility(View.GONE);
                posterIv2.setVisibility(View.VISIBLE);
                posterIv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Clearing the bitmap and putting the placeholder in the background keeps a
                // recycled row from showing its old poster until the blur and image load.
                posterIv2.setImageBitmap(null);
                posterIv2.setBackgroundResource(R.drawable.default_image_600x400);
                loadBlurredBackground( posterIv2, bean.video.image, imageSize[0], imageSize[1] );
                loadImage( posterIv2, bean.video.image, imageSize[0], imageSize[1], false );
            }
            else {
                posterIv.setLayoutParams(lp);
                posterIv2.setVisibility(View.GONE);
                posterIv.setVisibility(View.VISIBLE);
                posterIv.setScaleType(ImageView.ScaleType.FIT_XY);
                posterIv.setBackground(null);
                // Here the placeholder is the image itself, unlike the portrait branch where it
                // sits in the background.
                posterIv.setImageResource(R.drawable.default_image_600x400);
                loadImage( posterIv, bean.video.image, imageSize[0], imageSize[1], true );
            }
            // An empty playCount leaves the text blank instead of formatting an empty count.
            viewHolder.setText(R.id.item_common_feed_dynamic_video_play_count_tv, TextUtils.isEmpty(bean.video.playCount) ? "" : getFormattedString(R.string.feed_video_play_count, bean.video.playCount))
                      .setText(R.id.item_common_feed_dynamic_video_duration_tv, bean.video.length);
        }
        final View videoLayout = viewHolder.getView(R.id.item_common_feed_dynamic_video_layout);
        // The listener is replaced on every bind so it captures this bind's bean and holder.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( final View v ) {
                scheduleClick( videoLayout, viewHolder, bean, v );
            }
        });
    }
    
    private void scheduleClick(final View videoLayout, final BaseViewHolder viewHolder, final FeedItemBean bean, final View view) {
        // Removing the posted task restarts the 300 ms window on every tap, so the task runs only
        // after tapping stops.
        videoLayout.removeCallbacks(this.clickTask);
        final VideoClickTask clickTask = this.clickTask;
        if ( clickTask.clickCount > 0 && clickTask.clickedHolder != viewHolder ) {
            clickTask.run();
        }
        // Example: three quick taps leave clickCount at 3, so the run 300 ms after the last tap
        // reports 1202; one tap would report 1201.
        ++clickTask.clickCount;
        this.clickTask.clickedView = view;
        this.clickTask.clickedHolder = viewHolder;
        this.clickTask.clickedBean = bean;
        videoLayout.postDelayed(this.clickTask, 300L);
    }
    
    // One tap within the delay reports the clicked view, repeated taps report the praise view.
    private class VideoClickTask implements Runnable
    {
        public int clickCount = 0;
        public BaseViewHolder clickedHolder;
        public FeedItemBean clickedBean;
        public View clickedView;
        
        @Override
        public void run() {
            if ( 1 == clickCount ) {
                VideoFeedHolder.this.listener.onItemAction(clickedBean, clickedView, clickedHolder, 0, 1201);
            }
            else {
                VideoFeedHolder.this.listener.onItemAction(clickedBean, clickedHolder.getView(R.id.item_common_feed_dynamic_praise_iv), clickedHolder, 0, 1202);
            }
            // Reset so a tap after this run counts from one again.
            this.clickCount = 0;
        }
    }
}
