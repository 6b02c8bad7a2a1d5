/*
 * Connects PersonalHomePageActivity to its profile page layout. The constructor fills twenty-three
 * view fields in the activity, and on nine views it also installs a debounced listener that
 * forwards the click to the activity's single onClick. Five of those views are both a field and a
 * click target, found once and then cast; four are click targets only. The nine click views are
 * also held here so unbind can remove their listeners, since each listener keeps the activity
 * reachable through the captured target. unbind clears every field and listener and throws on a
 * second call.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.HeaderViewPager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.widget.RcmdFollowOrTopicView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PersonalHomePageActivity target;

  private View headView;

  private View focusView;

  private View chatView;

  private View pullBlackView;

  private View downArrowView;

  private View fansView;

  private View followView;

  private View backView;

  private View shareView;

  /**
   * Any required id missing from source makes its lookup throw, with the quoted string naming the
   * field or method in the message; the lookup order only decides which missing id is reported
   * first.
   */
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType because the same view is needed
    // twice: once cast into mHeadIv and once as the click target stored in headView.
    view = Utils.findRequiredView(source, R.id.view_personal_detail_base_bg_iv, "field 'mHeadIv' and method 'onClick'");
    // castView throws if the view is not an ImageView, reporting mHeadIv in the message.
    target.mHeadIv = Utils.castView(view, R.id.view_personal_detail_base_bg_iv, "field 'mHeadIv'", ImageView.class);
    headView = view;
    // The debouncing listener drops rapid repeat clicks; the header image forwards to the same
    // onClick as every other clickable view here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The views from here to mHeadViewPager are bound as fields only, with no listener, so they
    // need no cleanup beyond being nulled in unbind.
    target.mHeadKIv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_k_iv, "field 'mHeadKIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_name_tv, "field 'mNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_address_tv, "field 'mAddressTv'", TextView.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_signature_tv, "field 'mSignatureTv'", TextView.class);
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_fans_tv, "field 'mFansTv'", TextView.class);
    target.mDynamicTv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_dynamic_tv, "field 'mDynamicTv'", TextView.class);
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_follow_tv, "field 'mFollowTv'", TextView.class);
    target.mRecommendIv = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_arrow_iv, "field 'mRecommendIv'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.act_personal_home_page_title_bar_root, "field 'mTitleBar'", FrameLayout.class);
    target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_recommend_view, "field 'mRecommendView'", RcmdFollowOrTopicView.class);
    // mViewPager and mTabLayout use common_switch_tab ids rather than page-prefixed ones; the
    // required lookup still needs both to sit under source.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_switch_tab_view_pager, "field 'mViewPager'", ViewPager.class);
    // mView is bound without a type check, so it stays a plain View.
    target.mView = Utils.findRequiredView(source, R.id.act_personal_home_page_view, "field 'mView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_switch_tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mHeadViewPager = Utils.findRequiredViewAsType(source, R.id.act_personal_homepage_scrollableLayout, "field 'mHeadViewPager'", HeaderViewPager.class);
    view = Utils.findRequiredView(source, R.id.view_personal_detail_base_interest_tv, "field 'mFocusTv' and method 'onClick'");
    // mFocusTv is cast to LinearLayout, not a TextView, so code that uses it must treat it as a
    // layout container.
    target.mFocusTv = Utils.castView(view, R.id.view_personal_detail_base_interest_tv, "field 'mFocusTv'", LinearLayout.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.act_personal_home_page_title_tv, "field 'mTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_personal_home_page_right_chat_iv, "field 'mChatIv' and method 'onClick'");
    target.mChatIv = Utils.castView(view, R.id.act_personal_home_page_right_chat_iv, "field 'mChatIv'", ImageView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_personal_home_page_right_black_iv, "field 'mPullBlackIv' and method 'onClick'");
    target.mPullBlackIv = Utils.castView(view, R.id.act_personal_home_page_right_black_iv, "field 'mPullBlackIv'", ImageView.class);
    pullBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_personal_detail_base_down_arrow_fra, "field 'mFrameLayout' and method 'onClick'");
    target.mFrameLayout = Utils.castView(view, R.id.view_personal_detail_base_down_arrow_fra, "field 'mFrameLayout'", FrameLayout.class);
    downArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mInterestTxt = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_focus_txt_tv, "field 'mInterestTxt'", TextView.class);
    target.mInterestRoot = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_interest_root, "field 'mInterestRoot'", LinearLayout.class);
    target.mInterestPlus = Utils.findRequiredViewAsType(source, R.id.view_personal_detail_base_plus_iv, "field 'mInterestPlus'", ImageView.class);
    // The fans and follow containers, the back arrow and the share icon have no field in the
    // activity; their views are held only in this class, for unbinding.
    view = Utils.findRequiredView(source, R.id.view_personal_detail_base_fans_lla, "method 'onClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_personal_detail_base_follow_lla, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_personal_home_page_left_back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_personal_home_page_right_share_iv, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-three fields set in the constructor are cleared, including the five that also
    // carry listeners.
    target.mHeadIv = null;
    target.mHeadKIv = null;
    target.mNameTv = null;
    target.mAddressTv = null;
    target.mSignatureTv = null;
    target.mFansTv = null;
    target.mDynamicTv = null;
    target.mFollowTv = null;
    target.mRecommendIv = null;
    target.mTitleBar = null;
    target.mRecommendView = null;
    target.mViewPager = null;
    target.mView = null;
    target.mTabLayout = null;
    target.mHeadViewPager = null;
    target.mFocusTv = null;
    target.mTitleName = null;
    target.mChatIv = null;
    target.mPullBlackIv = null;
    target.mFrameLayout = null;
    target.mInterestTxt = null;
    target.mInterestRoot = null;
    target.mInterestPlus = null;

    // Each listener is detached before its field is dropped; otherwise the views would keep a path
    // back to the activity through the captured target.
    headView.setOnClickListener(null);
    headView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    pullBlackView.setOnClickListener(null);
    pullBlackView = null;
    downArrowView.setOnClickListener(null);
    downArrowView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    followView.setOnClickListener(null);
    followView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
