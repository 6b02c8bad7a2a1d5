/*
 * Connects FilmReviewPreviewActivity to its layout. The constructor looks up each required view by
 * id in the given root and casts it into the activity's matching field. It wires the toolbar,
 * recommend, publish, back and share views to the activity's onClick, onTopClick and onShareClick
 * handlers, and the save-photo checkbox to onSaveCheckedChanged. Every view that gets a listener
 * is also kept in this object's own fields so unbind can detach that listener later. unbind may be
 * called once; a second call throws.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meicam.sdk.NvsLiveWindow;
import com.dravenix.lookface.R;

public class FilmReviewPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind clears it; a null here marks the bindings as already
     * released.
     */
    private FilmReviewPreviewActivity target;
    /**
     * These fields keep each view that received a listener, separate from the activity's fields,
     * so unbind can still remove the listener after it has nulled the activity's references.
     */
    private View leftIvView;
    private View rightTextTvView;
    private View recommendTvView;
    private View unrecommendTvView;
    private View publishIvView;
    private View backTvView;
    private View savePhotoBoxView;
    private View wechatLlView;
    private View shareCircleLlView;
    private View shareQqLlView;
    private View shareWeboLlView;

    /**
     * Each required lookup throws IllegalStateException if the id is absent from source, and
     * castView throws if the view has a different class. The quoted description names the field
     * and method in that exception's message.
     */
    public FilmReviewPreviewActivity_ViewBinding(final FilmReviewPreviewActivity target, View source) {
        this.target = target;
        View leftIv = Utils.findRequiredView(source, R.id.toolbar_left_iv, "field 'mLeftIv' and method 'onClick'");
        target.mLeftIv = Utils.castView(leftIv, R.id.toolbar_left_iv, "field 'mLeftIv'", ImageView.class);
        this.leftIvView = leftIv;
        // DebouncingOnClickListener forwards to doClick but drops a further tap that arrives
        // before the main thread resets its shared enabled flag, so a quick double tap runs
        // onClick once.
        leftIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound only as fields, such as the title, get no listener and so need no entry
        // among the saved-view fields.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
        View rightTextTv = Utils.findRequiredView(source, R.id.toolbar_right_text_tv, "field 'mRightTextTv' and method 'onClick'");
        target.mRightTextTv = Utils.castView(rightTextTv, R.id.toolbar_right_text_tv, "field 'mRightTextTv'", TextView.class);
        this.rightTextTvView = rightTextTv;
        rightTextTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Recommend and unrecommend both route to onTopClick, which receives the tapped view; that
        // view is what lets one handler serve both.
        View recommendTv = Utils.findRequiredView(source, R.id.act_film_review_recommend_tv, "field 'mFilmReviewRecommendTv' and method 'onTopClick'");
        target.mFilmReviewRecommendTv = Utils.castView(recommendTv, R.id.act_film_review_recommend_tv, "field 'mFilmReviewRecommendTv'", TextView.class);
        this.recommendTvView = recommendTv;
        recommendTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopClick(v);
            }
        });
        View unrecommendTv = Utils.findRequiredView(source, R.id.act_film_review_unrecommend_tv, "field 'mFilmReviewUnrecommendTv' and method 'onTopClick'");
        target.mFilmReviewUnrecommendTv = Utils.castView(unrecommendTv, R.id.act_film_review_unrecommend_tv, "field 'mFilmReviewUnrecommendTv'", TextView.class);
        this.unrecommendTvView = unrecommendTv;
        unrecommendTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopClick(v);
            }
        });
        // The live window must be an NvsLiveWindow in the layout, or the typed lookup fails here.
        target.mWindowNl = Utils.findRequiredViewAsType(source, R.id.frag_video_review_window_nl, "field 'mWindowNl'", NvsLiveWindow.class);
        target.mSavePhotoLl = Utils.findRequiredViewAsType(source, R.id.act_film_save_photo_ll, "field 'mSavePhotoLl'", LinearLayout.class);
        View publishIv = Utils.findRequiredView(source, R.id.act_film_publish_iv, "field 'mPublishIv' and method 'onClick'");
        target.mPublishIv = Utils.castView(publishIv, R.id.act_film_publish_iv, "field 'mPublishIv'", ImageView.class);
        this.publishIvView = publishIv;
        publishIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View backTv = Utils.findRequiredView(source, R.id.frag_video_review_back_tv, "field 'mBackTv' and method 'onClick'");
        target.mBackTv = Utils.castView(backTv, R.id.frag_video_review_back_tv, "field 'mBackTv'", TextView.class);
        this.backTvView = backTv;
        backTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPublishRl = Utils.findRequiredViewAsType(source, R.id.act_film_review_publish_rl, "field 'mPublishRl'", RelativeLayout.class);
        target.mPublishSuccRl = Utils.findRequiredViewAsType(source, R.id.act_film_review_publish_succ_rl, "field 'mPublishSuccRl'", RelativeLayout.class);
        target.mPublishBottomRl = Utils.findRequiredViewAsType(source, R.id.frag_video_review_publish_bottom_rl, "field 'mPublishBottomRl'", RelativeLayout.class);
        // The checkbox gets a checked-change listener rather than a click listener, so
        // onSaveCheckedChanged also fires when setChecked changes the state from code, not only on
        // taps, and it has no debouncing.
        View savePhotoBox = Utils.findRequiredView(source, R.id.act_film_save_photo_box, "field 'mSavePhotoBox' and method 'onSaveCheckedChanged'");
        target.mSavePhotoBox = Utils.castView(savePhotoBox, R.id.act_film_save_photo_box, "field 'mSavePhotoBox'", CheckBox.class);
        this.savePhotoBoxView = savePhotoBox;
        ((CompoundButton) savePhotoBox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onSaveCheckedChanged(button, isChecked);
            }
        });
        // All four share rows route to onShareClick with the tapped row as its argument.
        View wechatLl = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "field 'mWechatLl' and method 'onShareClick'");
        target.mWechatLl = Utils.castView(wechatLl, R.id.layout_share_wechat_ll, "field 'mWechatLl'", LinearLayout.class);
        this.wechatLlView = wechatLl;
        wechatLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        View shareCircleLl = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "field 'mShareCircleLl' and method 'onShareClick'");
        target.mShareCircleLl = Utils.castView(shareCircleLl, R.id.layout_share_circle_ll, "field 'mShareCircleLl'", LinearLayout.class);
        this.shareCircleLlView = shareCircleLl;
        shareCircleLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        View shareQqLl = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "field 'mShareQqLl' and method 'onShareClick'");
        target.mShareQqLl = Utils.castView(shareQqLl, R.id.layout_share_qq_ll, "field 'mShareQqLl'", LinearLayout.class);
        this.shareQqLlView = shareQqLl;
        shareQqLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        View shareWeboLl = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "field 'mShareWeboLl' and method 'onShareClick'");
        target.mShareWeboLl = Utils.castView(shareWeboLl, R.id.layout_share_webo_ll, "field 'mShareWeboLl'", LinearLayout.class);
        this.shareWeboLlView = shareWeboLl;
        shareWeboLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        target.mShareRl = Utils.findRequiredViewAsType(source, R.id.act_film_share_layout, "field 'mShareRl'", RelativeLayout.class);
        // mDivider stays a plain View, so no cast is applied.
        target.mDivider = Utils.findRequiredView(source, R.id.act_film_review_divider_view, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        // The local copy lets the method clear this.target first and still null the activity's
        // fields through it.
        FilmReviewPreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's view fields drops its references to the view tree, so any later
        // use of these fields fails with a NullPointerException instead of touching detached
        // views.
        target.mLeftIv = null;
        target.mTitleTv = null;
        target.mRightTextTv = null;
        target.mFilmReviewRecommendTv = null;
        target.mFilmReviewUnrecommendTv = null;
        target.mWindowNl = null;
        target.mSavePhotoLl = null;
        target.mPublishIv = null;
        target.mBackTv = null;
        target.mPublishRl = null;
        target.mPublishSuccRl = null;
        target.mPublishBottomRl = null;
        target.mSavePhotoBox = null;
        target.mWechatLl = null;
        target.mShareCircleLl = null;
        target.mShareQqLl = null;
        target.mShareWeboLl = null;
        target.mShareRl = null;
        target.mDivider = null;
        // The anonymous listeners capture target, so while one stays set on a view it keeps the
        // activity reachable through that view; removing each one releases that reference.
        this.leftIvView.setOnClickListener(null);
        this.leftIvView = null;
        this.rightTextTvView.setOnClickListener(null);
        this.rightTextTvView = null;
        this.recommendTvView.setOnClickListener(null);
        this.recommendTvView = null;
        this.unrecommendTvView.setOnClickListener(null);
        this.unrecommendTvView = null;
        this.publishIvView.setOnClickListener(null);
        this.publishIvView = null;
        this.backTvView.setOnClickListener(null);
        this.backTvView = null;
        ((CompoundButton) this.savePhotoBoxView).setOnCheckedChangeListener(null);
        this.savePhotoBoxView = null;
        this.wechatLlView.setOnClickListener(null);
        this.wechatLlView = null;
        this.shareCircleLlView.setOnClickListener(null);
        this.shareCircleLlView = null;
        this.shareQqLlView.setOnClickListener(null);
        this.shareQqLlView = null;
        this.shareWeboLlView.setOnClickListener(null);
        this.shareWeboLlView = null;
    }
}
