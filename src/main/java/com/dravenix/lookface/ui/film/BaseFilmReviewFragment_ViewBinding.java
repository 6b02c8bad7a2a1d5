/*
 * ButterKnife view binding for BaseFilmReviewFragment. It looks up the toolbar views and the two
 * choice views by id in the source view and assigns them to the fragment's fields. Both choice
 * views get debouncing click listeners that forward to onTopClick. unbind clears the fields and
 * detaches the listeners, and it can run only once.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class BaseFilmReviewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind fail.
     */
    private BaseFilmReviewFragment target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    private View recommendView;
    private View unrecommendView;

    public BaseFilmReviewFragment_ViewBinding(final BaseFilmReviewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // the quoted description appears in that error.
        target.mLeftIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_left_iv, "field 'mLeftIv'", ImageView.class);
        target.mTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRightTextTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_tv, "field 'mRightTextTv'", TextView.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.act_film_review_recommend_tv, "field 'mFilmReviewRecommendTv' and method 'onTopClick'");
        target.mFilmReviewRecommendTv = butterknife.internal.Utils.castView(view, R.id.act_film_review_recommend_tv, "field 'mFilmReviewRecommendTv'", TextView.class);
        recommendView = view;
        // ButterKnife's debouncing listener ignores extra clicks that come in before the previous
        // click has finished being processed.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.act_film_review_unrecommend_tv, "field 'mFilmReviewUnrecommendTv' and method 'onTopClick'");
        target.mFilmReviewUnrecommendTv = butterknife.internal.Utils.castView(view, R.id.act_film_review_unrecommend_tv, "field 'mFilmReviewUnrecommendTv'", TextView.class);
        unrecommendView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseFilmReviewFragment target = this.target;
        // A second call fails fast instead of dereferencing the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftIv = null;
        target.mTitleTv = null;
        target.mRightTextTv = null;
        target.mFilmReviewRecommendTv = null;
        target.mFilmReviewUnrecommendTv = null;

        // The anonymous listeners capture the fragment, so detaching them stops the views from
        // keeping it reachable.
        recommendView.setOnClickListener(null);
        recommendView = null;
        unrecommendView.setOnClickListener(null);
        unrecommendView = null;
    }
}
