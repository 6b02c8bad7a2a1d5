/*
 * Looks up every view of the film detail screen in the given source view by resource id and stores
 * each one in the matching field of the FilmDetailActivity. It also sends clicks on ten of those
 * views to the activity's handler methods. The constructor does all lookups and listener wiring
 * once. unbind reverses this: it clears the activity fields and then detaches the click listeners
 * through its own saved references. A binding can be unbound only once, after which it holds no
 * references to the activity or its views.
 */
package com.dravenix.lookface.ui.film;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.expressionscore.view.CircleProgress;
import com.dravenix.lookface.view.ptr.PtrFrameLayout;
import com.dravenix.lookface.view.scroll.ScrollableLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import pl.droidsonroids.gif.GifImageView;

public class FilmDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views; set in the constructor and cleared by unbind,
   * whose null check uses it to detect a second call.
   */
  private FilmDetailActivity target;

  /**
   * Each of these ten fields keeps a view that got a click listener, so unbind can still remove
   * that listener after the matching activity field has already been set to null.
   */
  private View backClickView;

  private View titleClickView;

  private View shareClickView;

  private View playClickView;

  private View emoticonClickView;

  private View recommendClickView;

  private View notRecommendClickView;

  private View followClickView;

  private View filmReviewClickView;

  private View buyTicketClickView;

  /**
   * source is the view tree that is searched. Every lookup is required, so if any id is missing
   * from the layout, or a view has an unexpected class, the constructor throws and leaves the
   * activity only partly bound. The quoted strings only name the field or method in that error
   * message.
   */
  public FilmDetailActivity_ViewBinding(final FilmDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and checks its class in one step; for example, the
    // root must be a ViewGroup or the call fails.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.act_film_detail_root_view, "field 'mRootView'", ViewGroup.class);
    // Plain View fields need no type check, so the untyped lookup is enough for the dividers and
    // layout containers.
    target.mDivide1 = Utils.findRequiredView(source, R.id.act_film_detail_divide1, "field 'mDivide1'");
    target.mDivide2 = Utils.findRequiredView(source, R.id.act_film_detail_divide2, "field 'mDivide2'");
    target.mDivide3 = Utils.findRequiredView(source, R.id.act_film_detail_divide3, "field 'mDivide3'");
    target.mDivide4 = Utils.findRequiredView(source, R.id.act_film_detail_divide4, "field 'mDivide4'");
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.act_film_detail_ptrFrameLayout, "field 'mPtrLayout'", PtrFrameLayout.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.act_film_detail_scrollableLayout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_film_detail_smartTabLayout_stl, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_film_detail_view_pager, "field 'mViewPager'", ViewPager.class);
    // For views that also take a click handler, the view is found once untyped and then cast into
    // the field, so one lookup serves both the field and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.act_film_detail_left_back_iv, "field 'mBackView' and method 'onBackClick'");
    target.mBackView = Utils.castView(view, R.id.act_film_detail_left_back_iv, "field 'mBackView'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a fast double tap on back calls onBackClick only once; doClick just
    // forwards to the activity method with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_film_detail_center_title_tv, "field 'mTitleView' and method 'onTitleClick'");
    target.mTitleView = Utils.castView(view, R.id.act_film_detail_center_title_tv, "field 'mTitleView'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_film_detail_right_share_iv, "field 'mShareView' and method 'onShareClick'");
    target.mShareView = Utils.castView(view, R.id.act_film_detail_right_share_iv, "field 'mShareView'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareClick();
      }
    });
    target.mActionBarLayout = Utils.findRequiredView(source, R.id.act_film_detail_action_bar_rl, "field 'mActionBarLayout'");
    target.mActionBarView = Utils.findRequiredView(source, R.id.act_film_detail_toolbar_layout, "field 'mActionBarView'");
    target.mBigCoverView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_big_cover_iv, "field 'mBigCoverView'", ImageView.class);
    target.mBigCoverMaskView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_big_cover_mask_iv, "field 'mBigCoverMaskView'", ImageView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_cover_iv, "field 'mCoverView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_film_detail_play_iv, "field 'mPlayView' and method 'onPlayClick'");
    target.mPlayView = Utils.castView(view, R.id.view_film_detail_play_iv, "field 'mPlayView'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPlayClick();
      }
    });
    target.mFilmNameCn = Utils.findRequiredViewAsType(source, R.id.view_film_detail_name_cn_tv, "field 'mFilmNameCn'", TextView.class);
    target.mFilmNameEn = Utils.findRequiredViewAsType(source, R.id.view_film_detail_name_en_tv, "field 'mFilmNameEn'", TextView.class);
    target.mFilmType = Utils.findRequiredViewAsType(source, R.id.view_film_detail_type_tv, "field 'mFilmType'", TextView.class);
    target.mFilmShowtime = Utils.findRequiredViewAsType(source, R.id.view_film_detail_showtime_tv, "field 'mFilmShowtime'", TextView.class);
    target.mFilmFansDynamic = Utils.findRequiredViewAsType(source, R.id.view_film_detail_fans_dynamic_tv, "field 'mFilmFansDynamic'", TextView.class);
    target.mFilmPercentLayout = Utils.findRequiredViewAsType(source, R.id.view_film_detail_percent_ll, "field 'mFilmPercentLayout'", ViewGroup.class);
    target.mFilmPercentCircleProgress = Utils.findRequiredViewAsType(source, R.id.view_film_detail_percent_cp, "field 'mFilmPercentCircleProgress'", CircleProgress.class);
    target.mHeadRootView = Utils.findRequiredView(source, R.id.view_film_detail_header_root_fl, "field 'mHeadRootView'");
    target.mHeadTopView = Utils.findRequiredView(source, R.id.view_film_detail_header_top_fl, "field 'mHeadTopView'");
    target.mHeadBottomView = Utils.findRequiredView(source, R.id.view_film_detail_header_bottom_ll, "field 'mHeadBottomView'");
    target.mActionView = Utils.findRequiredView(source, R.id.view_film_detail_action_view_ll, "field 'mActionView'");
    // The emoticon icon is cast to GifImageView, so the layout must hold that class at this id for
    // the binding to succeed.
    view = Utils.findRequiredView(source, R.id.view_film_detail_action_icon_iv, "field 'mActionIconGif' and method 'onEmoticonIcon'");
    target.mActionIconGif = Utils.castView(view, R.id.view_film_detail_action_icon_iv, "field 'mActionIconGif'", GifImageView.class);
    emoticonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEmoticonIcon();
      }
    });
    // The recommend background frame is stored as a plain View with no cast, so any view class in
    // the layout is accepted here.
    view = Utils.findRequiredView(source, R.id.view_film_detail_action_recommend_bg_fl, "field 'mRecommendView' and method 'onRecommend'");
    target.mRecommendView = view;
    recommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRecommend();
      }
    });
    // The icon, label and count views inside the recommend frame are separate fields with no
    // listeners; only the frame itself takes clicks. The not-recommend frame below repeats the
    // same pattern.
    target.mRecommendIconView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_recommend_icon_iv, "field 'mRecommendIconView'", ImageView.class);
    target.mRecommendLabelView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_recommend_label_tv, "field 'mRecommendLabelView'", TextView.class);
    target.mRecommendCountView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_recommend_count_tv, "field 'mRecommendCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_film_detail_action_not_recommend_bg_fl, "field 'mNotRecommendView' and method 'onUnRecommend'");
    target.mNotRecommendView = view;
    notRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUnRecommend();
      }
    });
    target.mNotRecommendIconView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_not_recommend_icon_iv, "field 'mNotRecommendIconView'", ImageView.class);
    target.mNotRecommendLabelView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_not_recommend_label_tv, "field 'mNotRecommendLabelView'", TextView.class);
    target.mNotRecommendCountView = Utils.findRequiredViewAsType(source, R.id.view_film_detail_not_recommend_count_tv, "field 'mNotRecommendCountView'", TextView.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.act_film_detail_bottom_layout_ll, "field 'mBottomLayout'");
    view = Utils.findRequiredView(source, R.id.act_film_detail_follow_tv, "field 'mFollowView' and method 'onFollowClick'");
    target.mFollowView = Utils.castView(view, R.id.act_film_detail_follow_tv, "field 'mFollowView'", TextView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_film_detail_film_review_tv, "field 'mFilmReviewView' and method 'onFilmReviewClick'");
    target.mFilmReviewView = Utils.castView(view, R.id.act_film_detail_film_review_tv, "field 'mFilmReviewView'", TextView.class);
    filmReviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFilmReviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_film_detail_buy_ticket_tv, "field 'mBuyTicketView' and method 'onBuyTicketClick'");
    target.mBuyTicketView = Utils.castView(view, R.id.act_film_detail_buy_ticket_tv, "field 'mBuyTicketView'", TextView.class);
    buyTicketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBuyTicketClick();
      }
    });
  }

  /**
   * Must run at most once per binding. It first clears the target reference so that a repeated
   * call fails fast, then nulls every activity field, then detaches the listeners.
   */
  @Override
  public void unbind() {
    FilmDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any activity code that
    // touches them later hits a NullPointerException.
    target.mRootView = null;
    target.mDivide1 = null;
    target.mDivide2 = null;
    target.mDivide3 = null;
    target.mDivide4 = null;
    target.mPtrLayout = null;
    target.mScrollableLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mShareView = null;
    target.mActionBarLayout = null;
    target.mActionBarView = null;
    target.mBigCoverView = null;
    target.mBigCoverMaskView = null;
    target.mCoverView = null;
    target.mPlayView = null;
    target.mFilmNameCn = null;
    target.mFilmNameEn = null;
    target.mFilmType = null;
    target.mFilmShowtime = null;
    target.mFilmFansDynamic = null;
    target.mFilmPercentLayout = null;
    target.mFilmPercentCircleProgress = null;
    target.mHeadRootView = null;
    target.mHeadTopView = null;
    target.mHeadBottomView = null;
    target.mActionView = null;
    target.mActionIconGif = null;
    target.mRecommendView = null;
    target.mRecommendIconView = null;
    target.mRecommendLabelView = null;
    target.mRecommendCountView = null;
    target.mNotRecommendView = null;
    target.mNotRecommendIconView = null;
    target.mNotRecommendLabelView = null;
    target.mNotRecommendCountView = null;
    target.mBottomLayout = null;
    target.mFollowView = null;
    target.mFilmReviewView = null;
    target.mBuyTicketView = null;

    // Removing each listener drops the anonymous listener that captured the target activity, so
    // the views no longer reach the activity through it; the saved view field is then nulled as
    // well.
    backClickView.setOnClickListener(null);
    backClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    emoticonClickView.setOnClickListener(null);
    emoticonClickView = null;
    recommendClickView.setOnClickListener(null);
    recommendClickView = null;
    notRecommendClickView.setOnClickListener(null);
    notRecommendClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    filmReviewClickView.setOnClickListener(null);
    filmReviewClickView = null;
    buyTicketClickView.setOnClickListener(null);
    buyTicketClickView = null;
  }
}
