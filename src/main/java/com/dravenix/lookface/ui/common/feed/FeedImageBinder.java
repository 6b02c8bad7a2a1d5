/*
 * Binds image feed rows. It first runs FeedItemBinder's shared binding for the header, counts and
 * review area, then fills a paging banner with the item's image URLs. The banner's adapter is
 * reused across binds and gets the current item and holder each time, so its tap handling reports
 * against the row now on screen. Taps on a banner image are grouped over a 300 ms window. A single
 * tap asks the listener to open the image (action 1102), while two or more taps within the window
 * become a praise (action 1101) aimed at the row's praise icon.
 */
package com.dravenix.lookface.ui.common.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.FeedItemImageBanner;

import java.util.ArrayList;
import java.util.List;

public class FeedImageBinder extends FeedItemBinder {
    /**
     * Hides the more button and, through the next constructor, keeps the follow button shown.
     */
    public FeedImageBinder(ItemActionListener listener, boolean showTopic, boolean showFilm) {
        this(listener, false, showTopic, showFilm);
    }

    /**
     * Defaults showFollow to true.
     */
    public FeedImageBinder(ItemActionListener listener, boolean showMoreButton, boolean showTopic, boolean showFilm) {
        this(listener, showMoreButton, showTopic, showFilm, true);

    }

    public FeedImageBinder(ItemActionListener listener, boolean showMoreButton, boolean showTopic, boolean showFilm, boolean showFollow) {
        super(listener, showMoreButton, showTopic, showFilm,showFollow);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_feed_dynamic_img;
    }

    @Override
    public void bindData(BaseViewHolder holder, FeedItemBean bean) {
        super.bindData(holder, bean);
        if (bean.feedImages != null) {
            FeedItemImageBanner banner = (FeedItemImageBanner) holder.getView(R.id.item_common_feed_dynamic_img_banner);
            ImageBannerAdapter adapter;
            // A recycled row keeps its adapter, so only the data is swapped. The cast expects
            // nothing but ImageBannerAdapter on this banner.
            if ((banner.getAdapter() != null)) {
                adapter = (ImageBannerAdapter) banner.getAdapter();
            } else {
                adapter = new ImageBannerAdapter();
            }

            adapter.setItems(bean.feedImages);
            // bean and holder must be refreshed on every bind, because DelayedClickRunnable reads
            // them when it fires, not when the tap happened.
            adapter.bean = bean;
            adapter.holder = holder;
            banner.setAdapter(adapter);
        } else {
            FeedItemImageBanner banner = (FeedItemImageBanner) holder.getView(R.id.item_common_feed_dynamic_img_banner);
            // Without images, an adapter is only changed if one already exists. setItems(null)
            // switches it to the single placeholder page.
            if (banner.getAdapter() != null) {
                ImageBannerAdapter adapter = (ImageBannerAdapter) banner.getAdapter();
                adapter.setItems(null);
                adapter.bean = bean;
                adapter.holder = holder;
                banner.setAdapter(adapter);
            }
        }
    }

    private class ImageBannerAdapter extends FeedItemImageBanner.ImagePagerAdapter<String> {
        private FeedItemBean bean;
        private BaseViewHolder holder;
        /**
         * True when the last setItems got null or an empty list. createView then shows only the
         * default drawable, with no click handler and no load.
         */
        private boolean empty;
        private DelayedClickRunnable clickRunner = new DelayedClickRunnable();

        @Override
        public void setItems(List<String> items) {
            empty = items == null || items.isEmpty();
            // An empty list is replaced by a one-entry list, so the banner still has one page for
            // the placeholder. That entry is never loaded, because empty is set.
            if (empty) {
                List<String> emptyList = new ArrayList<>();
                emptyList.add("empty");
                super.setItems(emptyList);
            } else {
                super.setItems(items);
            }
        }

        @Override
        public View createView(ViewGroup container, final int position, String item) {
            ImageView iv = new ImageView(container.getContext());
            final ImageView scheduleView = iv;
            iv.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default drawable stays until loadImage replaces it. In the empty case it is the
            // only content.
            iv.setImageResource(R.drawable.default_image_600x400);
            if (!empty) {
                iv.setOnClickListener(v -> scheduleClick(scheduleView, position, v));
                loadImage(iv, item, itemHeight, measuredHeight);
            }
            return iv;
        }

        /**
         * Each tap cancels the pending run and reposts it 300 ms later, so only the last tap of a
         * burst dispatches. Example: taps at 0, 200 and 400 ms leave clickCount at 3 and a single
         * run at 700 ms, which sends action 1101.
         */
        private void scheduleClick(ImageView scheduleView, final int position, final View v) {
            scheduleView.removeCallbacks(clickRunner);
            clickRunner.clickCount += 1;
            clickRunner.position = position;
            clickRunner.view = v;
            scheduleView.postDelayed(clickRunner, 300L);
        }

        /**
         * One instance is shared by every page this adapter creates. The count accumulates across
         * a burst, and the last tap's position and view win.
         */
        private class DelayedClickRunnable implements Runnable {
            public int clickCount = 0;
            public int position;
            public View view;

            @Override
            public void run() {
                // 单击查看图片，多次点击视为点赞
                if (clickCount == 1) {
                    listener.onItemAction(bean, view, holder, position, 1102);
                } else {
                    // The praise is reported against the row's praise icon rather than the tapped
                    // image, with the image's page index as position.
                    listener.onItemAction(bean, holder.getView(R.id.item_common_feed_dynamic_praise_iv), holder, position, 1101);
                }
                // Reset after dispatch so the next burst counts from zero.
                clickCount = 0;
            }
        }
    }
}
