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

/**
 * Binds the views of the preview activity's layout into the activity's fields and attaches its
 * click and check handlers. unbind() undoes all of it, and a second unbind() throws.
 */
public class FilmReviewPreviewActivity_ViewBinding implements Unbinder {
    private FilmReviewPreviewActivity target;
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
     * Each lookup uses a "required" variant, so a missing id fails here with the quoted field and
     * method description. Binding never finishes with a null field.
     */
    public FilmReviewPreviewActivity_ViewBinding(final FilmReviewPreviewActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.toolbar_left_iv, "field 'mLeftIv' and method 'onClick'");
        target.mLeftIv = Utils.castView(view, R.id.toolbar_left_iv, "field 'mLeftIv'", ImageView.class);
        // The view is also kept in this binding so unbind() can detach its listener after the
        // target's field has been nulled.
        this.leftIvView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.toolbar_right_text_tv, "field 'mRightTextTv' and method 'onClick'");
        target.mRightTextTv = Utils.castView(view2, R.id.toolbar_right_text_tv, "field 'mRightTextTv'", TextView.class);
        this.rightTextTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Recommend and unrecommend both go to onTopClick, which has to tell them apart by
        // v.getId().
        View clickView = Utils.findRequiredView(source, R.id.act_film_review_recommend_tv, "field 'mFilmReviewRecommendTv' and method 'onTopClick'");
        target.mFilmReviewRecommendTv = Utils.castView(clickView, R.id.act_film_review_recommend_tv, "field 'mFilmReviewRecommendTv'", TextView.class);
        this.recommendTvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopClick(v);
            }
        });
        View clickView2 = Utils.findRequiredView(source, R.id.act_film_review_unrecommend_tv, "field 'mFilmReviewUnrecommendTv' and method 'onTopClick'");
        target.mFilmReviewUnrecommendTv = Utils.castView(clickView2, R.id.act_film_review_unrecommend_tv, "field 'mFilmReviewUnrecommendTv'", TextView.class);
        this.unrecommendTvView = clickView2;
        clickView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopClick(v);
            }
        });
        target.mWindowNl = Utils.findRequiredViewAsType(source, R.id.frag_video_review_window_nl, "field 'mWindowNl'", NvsLiveWindow.class);
        target.mSavePhotoLl = Utils.findRequiredViewAsType(source, R.id.act_film_save_photo_ll, "field 'mSavePhotoLl'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.act_film_publish_iv, "field 'mPublishIv' and method 'onClick'");
        target.mPublishIv = Utils.castView(view3, R.id.act_film_publish_iv, "field 'mPublishIv'", ImageView.class);
        this.publishIvView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.frag_video_review_back_tv, "field 'mBackTv' and method 'onClick'");
        target.mBackTv = Utils.castView(view4, R.id.frag_video_review_back_tv, "field 'mBackTv'", TextView.class);
        this.backTvView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPublishRl = Utils.findRequiredViewAsType(source, R.id.act_film_review_publish_rl, "field 'mPublishRl'", RelativeLayout.class);
        target.mPublishSuccRl = Utils.findRequiredViewAsType(source, R.id.act_film_review_publish_succ_rl, "field 'mPublishSuccRl'", RelativeLayout.class);
        target.mPublishBottomRl = Utils.findRequiredViewAsType(source, R.id.frag_video_review_publish_bottom_rl, "field 'mPublishBottomRl'", RelativeLayout.class);
        // The save-photo box reports check changes, not clicks. Android also calls this listener
        // when setChecked changes the state in code.
        View view5 = Utils.findRequiredView(source, R.id.act_film_save_photo_box, "field 'mSavePhotoBox' and method 'onSaveCheckedChanged'");
        target.mSavePhotoBox = Utils.castView(view5, R.id.act_film_save_photo_box, "field 'mSavePhotoBox'", CheckBox.class);
        this.savePhotoBoxView = view5;
        ((CompoundButton) view5).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onSaveCheckedChanged(button, isChecked);
            }
        });
        // All four share rows go to the same onShareClick, which tells them apart by view id.
        View view6 = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "field 'mWechatLl' and method 'onShareClick'");
        target.mWechatLl = Utils.castView(view6, R.id.layout_share_wechat_ll, "field 'mWechatLl'", LinearLayout.class);
        this.wechatLlView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "field 'mShareCircleLl' and method 'onShareClick'");
        target.mShareCircleLl = Utils.castView(view7, R.id.layout_share_circle_ll, "field 'mShareCircleLl'", LinearLayout.class);
        this.shareCircleLlView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "field 'mShareQqLl' and method 'onShareClick'");
        target.mShareQqLl = Utils.castView(view8, R.id.layout_share_qq_ll, "field 'mShareQqLl'", LinearLayout.class);
        this.shareQqLlView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "field 'mShareWeboLl' and method 'onShareClick'");
        target.mShareWeboLl = Utils.castView(view9, R.id.layout_share_webo_ll, "field 'mShareWeboLl'", LinearLayout.class);
        this.shareWeboLlView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        target.mShareRl = Utils.findRequiredViewAsType(source, R.id.act_film_share_layout, "field 'mShareRl'", RelativeLayout.class);
        // mDivider is bound as a plain View, so no cast is made.
        target.mDivider = Utils.findRequiredView(source, R.id.act_film_review_divider_view, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the null check makes a
        // repeated unbind() fail instead of silently doing nothing.
        FilmReviewPreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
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
        // The anonymous listeners hold the activity, so they are removed here. Otherwise the views
        // would keep the activity reachable.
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
