/*
 * Abstract base for feed rows in a MultiType list. It forwards the adapter's create, bind, attach
 * and detach callbacks to createHolder, bindData and the empty onHolderAttached/onHolderDetached
 * hooks, and subclasses pick the layout through getLayoutId. createHolder stores the application
 * context that all resource lookups and image loads use, so it must run before bindData. bindData
 * fills the author header, follow and praise state, the count line, short review text, topic
 * labels and linked film card. Every tap goes through FeedItemClickListener, which maps the tapped
 * view's id to a numeric action code for ItemActionListener. Rows whose root is a
 * VisibilityStateFrameLayout also report visibility changes with the bound item and adapter
 * position.
 */
package com.dravenix.lookface.ui.common.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.ShortReviewTextView;
import com.dravenix.lookface.ui.common.widget.TopicLabelsView;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityStateFrameLayout;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.RoundImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 帖子行数据绑定器基类
 */
public abstract class FeedItemBinder extends ItemViewBinder<FeedItemBean, BaseViewHolder> {
    /**
     * Set in createHolder from the parent view and null before the first holder is created. Every
     * helper below depends on it.
     */
    protected Context context;
    protected ItemActionListener listener;
    /**
     * These defaults are always overwritten by the constructor, so the values passed in decide
     * what each row shows.
     */
    protected boolean showTopic = true;
    protected boolean showFilm = true;
    protected boolean showMoreButton= false;
    protected boolean showFollow= true;

    @Override
    protected void onViewAttachedToWindow(BaseViewHolder holder) {
        onHolderAttached(holder);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, FeedItemBean item) {
        bindData(holder, item);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onViewDetachedFromWindow(BaseViewHolder holder) {
        onHolderDetached(holder);
    }

    /**
     * Click and visibility callbacks call listener without a null check. Only the visibility
     * wiring in bindData is skipped when it is null.
     */
    public FeedItemBinder(ItemActionListener listener, boolean showMoreButton, boolean showTopic, boolean showFilm,boolean showFollow) {
        this.listener = listener;
        this.showTopic = showTopic;
        this.showFilm = showFilm;
        this.showMoreButton = showMoreButton;
        this.showFollow = showFollow;
    }

    /**
     * Uses context, so it only works after createHolder has run.
     */
    protected String getFormattedString(int resId, Object... args) {
        return context.getResources().getString(resId, args);
    }

    protected Drawable getDrawableRes(int resId) {
        return context.getResources().getDrawable(resId);
    }

    /**
     * Uses the default 600x400 drawable both while loading and on error.
     */
    void loadImage(ImageView view, String imageUrl, int width, int height) {
        loadImage(view, imageUrl, width, height, true);
    }
    /**
     * Equal width and height ask the proxy for a 1:1 size, otherwise a custom size; both use the
     * FIX_WIDTH_AND_HEIGHT clip. Example: 300x300 gives RATIO_1_1, 600x400 gives CUSTOM_SIZE.
     */
    void loadImage(ImageView view, String imageUrl, int width, int height, boolean withPlaceholder) {
        if (withPlaceholder) {
            ImageHelper.with(context,width == height ? ImageProxyUrl.SizeType.RATIO_1_1 : ImageProxyUrl.SizeType.CUSTOM_SIZE,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(width, height)
                    .placeholder(R.drawable.default_image_600x400)
                    .error(R.drawable.default_image_600x400)
                    .view(view)
                    .load(imageUrl)
                    .showload();
        } else {
            ImageHelper.with(context,width == height ? ImageProxyUrl.SizeType.RATIO_1_1 : ImageProxyUrl.SizeType.CUSTOM_SIZE,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(width, height)
                    .view(view)
                    .load(imageUrl)
                    .showload();
        }
    }

    void loadBlurredBackground(ImageView view, String imageUrl, int width, int height) {
        // The proxy URL is built here, with an extra argument of 8, so the exact string can be
        // stored on the view and compared when the load finishes.
        String url = ImageProxyUrl.createProxyUrl(imageUrl, new ImageLoadOptions.ImageSize(width, height),
                width == height ? ImageProxyUrl.SizeType.RATIO_1_1 : ImageProxyUrl.SizeType.CUSTOM_SIZE,
                ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT, 8);
        // Tags the view with the requested URL before loading. A late result for an earlier URL on
        // a recycled view no longer matches and is dropped.
        view.setTag(R.id.item_common_feed_dynamic_video_poster_iv2, url);
        ImageHelper.with(context).blur(18, 4).load(url)
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        // Sets the blurred bitmap as background only if the view still carries
                        // this URL. Failures leave the background unchanged.
                        if (TextUtils.equals(url, (String) view.getTag(R.id.item_common_feed_dynamic_video_poster_iv2))) {
                            view.setBackground(new BitmapDrawable(bitmap));
                        }
                    }
                })
                .showload();
    }

    protected BaseViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // The application context goes into the shared field and is used by every later resource
        // lookup and image load in this binder.
        context = parent.getContext().getApplicationContext();
        View v = inflater.inflate(getLayoutId(), parent, false);
        // Visibility callbacks are wired only for VisibilityStateFrameLayout roots. bindData later
        // casts this listener to VisibilityListenerAdapter, so both places must change together.
        if (v instanceof VisibilityStateFrameLayout) {
            ((VisibilityStateFrameLayout) v).setOnVisibilityListener(new VisibilityListenerAdapter(new VisibilityListenerAdapter.PositionData()) {
                @Override
                protected void onItemAttached(VisibilityListenerAdapter.PositionData itemData) {
                    listener.onVisibilityChanged(true, itemData);
                }

                @Override
                protected void onItemDetached(VisibilityListenerAdapter.PositionData itemData) {
                    listener.onVisibilityChanged(false, itemData);
                }
            });
        }
        return new BaseViewHolder(v);
    }

    protected void bindData(BaseViewHolder holder, FeedItemBean posterBean) {

        // Refreshes the PositionData made in createHolder, so visibility callbacks report this
        // item and the adapter position at bind time. It is skipped when there is no listener.
        if (holder.itemView instanceof VisibilityStateFrameLayout && listener != null) {
            ((VisibilityListenerAdapter) ((VisibilityStateFrameLayout) holder.itemView)
                    .getOnVisibilityListener()).item.data = posterBean;
            ((VisibilityListenerAdapter) ((VisibilityStateFrameLayout) holder.itemView)
                    .getOnVisibilityListener()).item.position = holder.getAdapterPosition();
        }

        // One listener per bind captures this holder and item. The tapped view's id picks the
        // action, so this single instance serves every clickable view in the row.
        final FeedItemClickListener clickListener = new FeedItemClickListener(holder, posterBean);
        holder.itemView.setOnClickListener(clickListener);
        // The more button is reset to visible on each bind, because the tag branch below can hide
        // it on a recycled row.
        holder.setVisible(R.id.item_common_feed_dynamic_more_iv, true);
        RoundImageView imageView = holder.getView(R.id.item_common_feed_dynamic_portrait_iv);
        // The avatar is requested as a 40dp square and cropped to a circle.
        int size = MScreenUtils.dp2px(context, 40f);
        imageView.setOnClickListener(clickListener);
        ImageHelper.with(context,ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size)
                .cropCircle()
                .view(imageView)
                .load(posterBean.headImg)
                .placeholder(R.drawable.icon_round_default_avatar)
                .showload();
        // The cert badge may be absent from a layout. Type 3 and type 2 each get their own icon,
        // and any other value hides it.
        ImageView icon_v = holder.getView(R.id.item_common_feed_dynamic_cert_iv);
        if(icon_v != null){
            if(posterBean.userCertType == 3){ //官方认证
                icon_v.setImageResource(R.drawable.icon_official_rank_30);
                icon_v.setVisibility(View.VISIBLE);
            }else if(posterBean.userCertType == 2){
                icon_v.setImageResource(R.drawable.icon_personal_rank_30);
                icon_v.setVisibility(View.VISIBLE);
            }else{
                icon_v.setVisibility(View.GONE);
            }
        }
        TextView nameTV = holder.getView(R.id.item_common_feed_dynamic_name_tv);
        nameTV.setText(posterBean.name);
        nameTV.setOnClickListener(clickListener);
        Drawable icon = null;
        // relatedType 1 adds the film tag after the name and 2 the star tag. Any other value
        // leaves icon null, which clears an earlier drawable.
        if (posterBean.relatedType == 1) {
            icon = getDrawableRes(R.drawable.common_icon_film_tag);
        } else if (posterBean.relatedType == 2) {
            icon = getDrawableRes(R.drawable.common_icon_star_tag);
        }
        if (icon != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
            // applied here.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            // With a tag icon and showMoreButton false, setGone(..., false) hides the more button.
            // Otherwise it stays visible.
            if(!showMoreButton)holder.setGone(R.id.item_common_feed_dynamic_more_iv,false);
        }

        nameTV.setCompoundDrawables(null, null, icon, null);
        // 地点和发布时间
        holder.setText(R.id.item_common_feed_dynamic_location_and_publish_time_tv,
                (TextUtils.isEmpty(posterBean.locateDesc) ? "" : (posterBean.locateDesc + " · "))
                        + CommonUtils.getRelativeTime(posterBean.pulishTime));
        // 关注
        ImageView followIv = holder.getView(R.id.item_common_feed_dynamic_follow_iv);
        // Selected state mirrors isFollow, but the button is only visible when follow is enabled,
        // the author isn't followed yet and the post isn't the user's own.
        followIv.setSelected(posterBean.isFollow);
        followIv.setOnClickListener(clickListener);
        followIv.setVisibility(showFollow&&!posterBean.isFollow&&!posterBean.isOwn?View.VISIBLE:View.GONE);
        // 点赞
        ImageView praiseIv = holder.getView(R.id.item_common_feed_dynamic_praise_iv);
        // Enabled and selected state are set on every bind, so a recycled row starts from this
        // item's state.
        praiseIv.setEnabled(true);
        praiseIv.setSelected(posterBean.selfPraise);
        praiseIv.setOnClickListener(clickListener);
        // 评论和转发
        holder.setOnClickListener(R.id.item_common_feed_dynamic_comment_iv, clickListener)
                .setOnClickListener(R.id.item_common_feed_dynamic_share_iv, clickListener)
                .setOnClickListener(R.id.item_common_feed_dynamic_more_iv, clickListener);

        // The comment button is hidden for feedType 3, which bindCountSummary treats as a live
        // post.
        holder.setGone(R.id.item_common_feed_dynamic_comment_iv, posterBean.feedType != 3);

        bindCountSummary(posterBean, holder);

        // 短评内容区域
        boolean hasReviewContent = false;
        ShortReviewTextView reviewContentTV = holder.getView(R.id.item_common_feed_dynamic_review_content_tv);
        // The recommend icon is only chosen for film posts: status 1 gives the recommend icon, 2
        // the not-recommend icon, anything else 0 (no icon).
        if (posterBean.hasDynamic()) {
            reviewContentTV.setVisibility(View.VISIBLE);
            int iconId = 0;
            if (posterBean.hasDynamicFilm()) {
                if (posterBean.feed.movie.recommendStatus == 1) {
                    iconId = R.drawable.common_icon_recommend;
                } else if (posterBean.feed.movie.recommendStatus == 2) {
                    iconId = R.drawable.common_icon_no_recommend;
                }
            }
            reviewContentTV.setReviewData(posterBean.name, posterBean.feed.content , iconId,posterBean.feed.endContent);
            reviewContentTV.setOnReviewClickListener(new ShortReviewTextView.OnReviewClickListener() {

                @Override
                public void onSecondTextClick(View view) {
                    // Forwards to the shared click listener, so the action depends on the id of
                    // the view passed in.
                    clickListener.onClick(view);
                }

                @Override
                public void onFirstTextClick(View view) {
                    // The first text segment reports action 1008 with position 0.
                    listener.onItemAction(posterBean, view, holder, 0, 1008);
                }
            });
            hasReviewContent = true;
        } else {
            reviewContentTV.setVisibility(View.GONE);
            hasReviewContent = false;
        }

        TopicLabelsView topicLabelsView = holder.getView(R.id.item_common_feed_dynamic_review_topic_labels_view);
        // 话题区域
        if (showTopic && posterBean.hasTopic()) {
            topicLabelsView.setVisibility(View.VISIBLE);
            topicLabelsView.setLabelDatas(posterBean.getTopicStringArray());
            // Topic taps report action 1010 with the tapped label index as position.
            topicLabelsView.setOnItemClickListener((v, pos) -> dispatchAction(posterBean, holder, v, pos));
            hasReviewContent = true;
        } else {
            topicLabelsView.setVisibility(View.GONE);
        }
        // 影片/影人关联区域
        final ViewGroup filmRL = holder.getView(R.id.item_common_feed_dynamic_review_film_rl);
        if (showFilm && posterBean.hasDynamicFilm()) {
            filmRL.setVisibility(View.VISIBLE);
            filmRL.setOnClickListener(clickListener);
            // The title comes from a string resource filled with the movie name and year, and the
            // second line shows the English name.
            holder.setText(R.id.item_common_feed_dynamic_review_film_name_tv, context.getResources().getString(R.string.feed_review_film_title, posterBean.feed.movie.name, posterBean.feed.movie.year))
                    .setText(R.id.item_common_feed_dynamic_review_film_author_tv, posterBean.feed.movie.nameEn);

            // The rate block is hidden when there is no recommendRate text.
            if (TextUtils.isEmpty(posterBean.feed.movie.recommendRate)) {
                holder.setVisible(R.id.item_common_feed_dynamic_review_film_rate_rl, false);
            } else {
                holder.setVisible(R.id.item_common_feed_dynamic_review_film_rate_rl, true)
                        .setText(R.id.item_common_feed_dynamic_review_film_rate_tv, posterBean.feed.movie.recommendRate);
            }
            final ImageView posterImage = holder.getView(R.id.item_common_feed_dynamic_review_film_poster_iv);
            // The poster is reset to the default and tagged with its URL before loading, so a
            // recycled row shows the placeholder instead of another post's poster.
            posterImage.setImageResource(R.drawable.default_image_120x180);
            final String posterUrl = posterBean.feed.movie.img;
            posterImage.setTag(R.id.item_common_feed_dynamic_review_film_poster_iv, posterUrl);
            // 40x60dp matches the 2:3 ratio asked of the proxy. No target view is given, so the
            // callback below sets the bitmap itself.
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.dp2px(App.getInstance(), 40f), MScreenUtils.dp2px(App.getInstance(), 60f))
                    .placeholder(R.drawable.default_image_120x180)
                    .load(posterBean.feed.movie.img)
                    .callback(new ImageShowLoadCallback() {
                        @Override
                        public void onLoadFailed() {
                        }

                        @Override
                        public void onLoadCompleted(Bitmap bitmap) {
                            // The bitmap is applied only if the view's tag still matches this URL.
                            if (TextUtils.equals(posterUrl, (String) posterImage.getTag(R.id.item_common_feed_dynamic_review_film_poster_iv))) {
                                posterImage.setImageBitmap(bitmap);
                            }
                        }
                    }).showload();
            hasReviewContent = true;
        } else {
            filmRL.setVisibility(View.GONE);
        }

        holder.setVisible(R.id.item_common_feed_dynamic_review_layout, hasReviewContent); // 短评区域
    }

    /**
     * Topic label taps arrive here with the label index as pos.
     */
    private void dispatchAction(FeedItemBean bean, BaseViewHolder holder, View view, int pos) {
        listener.onItemAction(bean, view, holder, pos, 1010);
    }


    // 计数区域
    public static void bindCountSummary(FeedItemBean bean, BaseViewHolder holder){

        String praiseSummaryText;
        String commentSummaryText;
        String liveSummaryText;

        String countText = "";
        // display live watcher count
        if (bean.feedType == 3) {
            if (bean.praiseCount > 0) {
                praiseSummaryText = App.getInstance().getString(R.string.feed_praise_count, bean.praiseCountDesc);
            } else {
                praiseSummaryText = "";
            }

            // hasLive is checked before bean.live is read.
            if (bean.hasLive() && bean.live.liveWathers > 0) {
                liveSummaryText = App.getInstance().getString(R.string.feed_live_wather_count, bean.live.liveWathersDesc);
            } else {
                liveSummaryText = "";
            }

            String splitStr;
            if (!TextUtils.isEmpty(praiseSummaryText) && !TextUtils.isEmpty(liveSummaryText)) {
                splitStr = " · ";
            } else {
                splitStr = "";
            }
            countText = liveSummaryText + splitStr + praiseSummaryText;
        }else {
            // else display praise & comment count
            if (bean.praiseCount > 0) {
                praiseSummaryText = App.getInstance().getString(R.string.feed_praise_count, bean.praiseCountDesc);
            } else {
                praiseSummaryText = "";
            }
            if (bean.commentCount > 0) {
                commentSummaryText = App.getInstance().getString(R.string.feed_comment_count, bean.commentCountDesc);
            } else {
                commentSummaryText = "";
            }
            String splitStr;
            if (!TextUtils.isEmpty(praiseSummaryText) && !TextUtils.isEmpty(commentSummaryText)) {
                splitStr = " · ";
            } else {
                splitStr = "";
            }
            countText = praiseSummaryText + splitStr + commentSummaryText;
        }

        // 点赞评论直播摘要
        if (!TextUtils.isEmpty(countText)) {
            holder.setVisible(R.id.item_common_feed_dynamic_praise_comment_count_tv, true);
            holder.setText(R.id.item_common_feed_dynamic_praise_comment_count_tv, countText);
        } else {
            holder.setGone(R.id.item_common_feed_dynamic_praise_comment_count_tv,false);
        }
    }

    /**
     * Empty hooks that subclasses override to react when a row is detached or attached.
     */
    protected void onHolderDetached(BaseViewHolder holder) {

    }
    protected void onHolderAttached(BaseViewHolder holder) {

    }

    /**
     * Holds the holder and item from one bind. Every action it sends uses position 0.
     */
    private class FeedItemClickListener implements View.OnClickListener {
        private BaseViewHolder holder;
        private FeedItemBean bean;

        FeedItemClickListener(BaseViewHolder holder, FeedItemBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        private void dispatchClick(View v, int actionType) {
            listener.onItemAction(bean, v, holder, 0, actionType);
        }

        @Override
        public void onClick(View v) {
            // Codes: 1004 praise, 1005 comment, 1006 share, 1007 more, 1002 review content, avatar
            // or name, 1009 film card, 1003 follow, and 1001 any other view, such as the row
            // itself.
            switch (v.getId()) {
                case R.id.item_common_feed_dynamic_praise_iv:
                    dispatchClick(v, 1004);
                    break;
                case R.id.item_common_feed_dynamic_comment_iv:
                    dispatchClick(v, 1005);
                    break;
                case R.id.item_common_feed_dynamic_share_iv:
                    dispatchClick(v, 1006);
                    break;
                case R.id.item_common_feed_dynamic_more_iv:
                    dispatchClick(v, 1007);
                    break;
                case R.id.item_common_feed_dynamic_review_content_tv: // item自身内容
                case R.id.item_common_feed_dynamic_portrait_iv: // 头像
                case R.id.item_common_feed_dynamic_name_tv: // 昵称
                    dispatchClick(v, 1002);
                    break;
                case R.id.item_common_feed_dynamic_review_film_rl: // 影片
                    dispatchClick(v, 1009);
                    break;
                case R.id.item_common_feed_dynamic_follow_iv: // 关注
                    dispatchClick(v, 1003);
                    break;
                default: // 其它区域
                    dispatchClick(v, 1001);
                    break;
            }
        }
    }

    /**
     * Layout inflated by createHolder. Its views must include the ids that bindData looks up.
     */
    public abstract int getLayoutId();

    /**
     * position is 0 for row, button and review-text actions, the label index for topic taps, and
     * the page index for banner taps.
     */
    public interface ItemActionListener {
        void onItemAction(FeedItemBean item, View view, BaseViewHolder holder, int position, int action);

        void onVisibilityChanged(boolean isVisible, VisibilityListenerAdapter.PositionData item);
    }
}
