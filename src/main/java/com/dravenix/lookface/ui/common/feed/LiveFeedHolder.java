/*
 * Binds live-room feed rows. When a holder is created, the poster height is set to the screen
 * width. Each bind then sets the poster, status icon, room type and title from bean.live, or
 * clears them when the bean has no live. Poster taps are counted by a LiveClickTask and resolved
 * 300 ms after the last tap: a single tap reports action 1302 with the tapped view, and several
 * taps report 1301 with the praise view. A tap elsewhere on the row reports 1302 at once.
 */
package com.dravenix.lookface.ui.common.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;

public class LiveFeedHolder extends FeedItemBinder
{
    /**
     * Created in createHolder, so a new task replaces it each time a holder is made; it holds the
     * count and targets of pending poster taps.
     */
    private LiveClickTask clickTask;
    private int lastPosterHeight;
    private int posterHeight;
    
    @Override
    protected BaseViewHolder onCreateViewHolder( final LayoutInflater inflater, final ViewGroup parent ) {
        return createHolder( inflater, parent );
    }
    
    public LiveFeedHolder( final ItemActionListener actionListener, final boolean isTopic, final boolean isFilm ) {
        this( actionListener, false, isTopic, isFilm );
    }
    
    public LiveFeedHolder( final ItemActionListener actionListener, final boolean isGrid, final boolean isTopic, final boolean isFilm ) {
        this( actionListener, isGrid, isTopic, isFilm, true );
    }
    
    public LiveFeedHolder(final ItemActionListener actionListener, final boolean isGrid, final boolean isTopic, final boolean isFilm, final boolean showActionButtons) {
        super(actionListener, isGrid, isTopic, isFilm, showActionButtons);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.item_common_feed_dynamic_live;
    }
    
    @Override
    protected BaseViewHolder createHolder( final LayoutInflater inflater, final ViewGroup parent ) {
        final BaseViewHolder viewHolder = super.createHolder( inflater, parent );
        final ImageView posterIv = viewHolder.getView(R.id.item_common_feed_dynamic_live_poster_iv);
        final ViewGroup.LayoutParams lp = posterIv.getLayoutParams();
        // The height equals the screen width in pixels, e.g. 1080 on a 1080-pixel-wide screen.
        // Both stored heights take this value and are passed to loadImage on each bind.
        lp.height = MScreenUtils.getScreenWidth( this.context );
        this.lastPosterHeight = this.posterHeight = lp.height;
        this.clickTask = new LiveClickTask();
        return viewHolder;
    }
    
    @Override
    public void bindData( final BaseViewHolder viewHolder, final FeedItemBean bean ) {
        super.bindData( viewHolder, bean );
        final ImageView posterIv = viewHolder.getView(R.id.item_common_feed_dynamic_live_poster_iv);
        // The placeholder is set first so a recycled row does not show the previous poster while
        // the new one loads or when there is no live.
        posterIv.setImageResource(R.drawable.default_image_600x400);
        if ( bean.hasLive() ) {
            loadImage( posterIv, bean.live.image, this.posterHeight, this.lastPosterHeight );
            // Status 1 shows the living icon; any other status shows the lived icon.
            viewHolder.setImageResource(R.id.item_common_feed_dynamic_live_room_status_iv, ( 1 == bean.live.status ) ?  R.drawable.common_icon_living : R.drawable.common_icon_lived )
                      .setText(R.id.item_common_feed_dynamic_live_room_type_tv, bean.live.roomTypeDesc )
                      .setText( R.id.item_common_feed_dynamic_live_room_name_tv, bean.live.title );
        } else {
            // Resource 0 and empty texts clear the values left from the bean this recycled row
            // showed before.
            viewHolder.setImageResource(R.id.item_common_feed_dynamic_live_room_status_iv, 0 )
                      .setText(R.id.item_common_feed_dynamic_live_room_type_tv, "" )
                      .setText( R.id.item_common_feed_dynamic_live_room_name_tv, "" );
        }
        
        // Both listeners are replaced on every bind so they capture the current bean and holder.
        posterIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleClick(posterIv, viewHolder, bean, v);
            }
        });
        
        viewHolder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(bean, viewHolder, v);
            }
        });
    }
    
    private void scheduleClick(final ImageView posterIv, final BaseViewHolder viewHolder, final FeedItemBean bean, final View view) {
        // Cancelling the posted task before counting restarts the 300 ms window, so the task runs
        // only once taps stop.
        posterIv.removeCallbacks(this.clickTask);
        final LiveClickTask liveClickTask = this.clickTask;
        // A tap on another row first runs a pending one for its own row.
        if ( liveClickTask.clickCount > 0 && liveClickTask.clickedHolder != viewHolder ) {
            liveClickTask.run();
        }
        // Example: two taps 200 ms apart on one poster give clickCount 2. The run 300 ms after the
        // second tap reports 1301 with the praise view, then resets the count to 0.
        ++liveClickTask.clickCount;
        this.clickTask.clickedView = view;
        this.clickTask.clickedHolder = viewHolder;
        this.clickTask.clickedBean = bean;
        posterIv.postDelayed(this.clickTask, 300L);
    }
    
    private void handleItemClick(final FeedItemBean bean, final BaseViewHolder viewHolder, final View view) {
        this.listener.onItemAction(bean, view, viewHolder, 0, 1302);
    }
    
    // One tap within the delay reports the clicked view, repeated taps report the praise view.
    private class LiveClickTask implements Runnable
    {
        public int clickCount;
        public View clickedView;
        public FeedItemBean clickedBean;
        public BaseViewHolder clickedHolder;
        
        @Override
        public void run() {
            if ( 1 == this.clickCount ) {
                LiveFeedHolder.this.listener.onItemAction(this.clickedBean, this.clickedView, this.clickedHolder, 0, 1302);
            } else {
                LiveFeedHolder.this.listener.onItemAction(this.clickedBean, this.clickedHolder.getView(R.id.item_common_feed_dynamic_praise_iv), this.clickedHolder, 0, 1301);
            }
            // Reset so the next tap starts a new sequence, including when scheduleClick calls run
            // directly for another row.
            this.clickCount = 0;
        }
    }
}
