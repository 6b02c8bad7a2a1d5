/*
 * Shows the signed-in user's profile header above three tab fragments in a ViewPager. The header
 * holds counts, avatar, name, signature and badges. The pager sits inside a scrollable layout
 * wrapped by a pull-to-refresh frame. initView binds views, chooses between the logged-in and
 * logged-out state, builds the tabs and wires the pager and refresh frame. Each user fetch goes
 * through loadUserInfo, which stores the result in UserSession; bindUserInfo then reads it back to
 * fill the header. Flags shared by onResume, onLazyLoad, the refresh handler and the login, logout
 * and re-login event handlers decide when a reload runs, so the fetch done at setup is not
 * repeated. Scrolling reaches updateHeaderAlpha through MyInfoScrollListener to fade the toolbar.
 */
package com.dravenix.lookface.ui.home.myinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.personal.my.activity.MyInterestActivity;
import com.dravenix.lookface.ui.personal.my.fragment.MyTabFeedListFragment;
import com.dravenix.lookface.ui.personal.my.fragment.MyTabLikesFragment;
import com.dravenix.lookface.ui.personal.my.fragment.MyTabSquaredFragment;
import com.dravenix.lookface.ui.personal.my.fragment.ScrollableBaseFragment;
import com.dravenix.lookface.ui.personal.viewutils.MyRefreshHeaderView;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.ptr.PtrClassicFrameLayout;
import com.dravenix.lookface.view.ptr.PtrFrameLayout;
import com.dravenix.lookface.view.ptr.PtrHandler;
import com.dravenix.lookface.view.scroll.ScrollableLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的信息
 */

public class MyInfoFragment extends BaseLookFaceFragment {

    /**
     * Read back from UserSession by bindUserInfo and null until the first successful load, so
     * click handlers that need the user's id or avatar check it first.
     */
    private UserBean userBean;

    @BindView(R.id.view_my_home_base_fans_tv)
    TextView mFollowersTv;
    @BindView(R.id.view_my_home_base_dynamic_tv)
    TextView mDynamicTv;
    @BindView(R.id.view_my_home_base_follow_tv)
    TextView mFollowerTv;

    @BindView(R.id.view_my_home_base_head_big_iv)
    ImageView mHeadIv;
    @BindView(R.id.view_my_home_base_head_k_iv)
    ImageView mHeadKIv;
    @BindView(R.id.view_my_home_base_head_play_iv)
    ImageView mPlayBtn;
    @BindView(R.id.view_my_home_base_name_tv)
    TextView mNameTv;
    @BindView(R.id.view_my_home_base_signature_tv)
    TextView mSignatureTv;
    @BindView(R.id.view_my_home_base_gender_iv)
    ImageView mGenderIv;

    @BindView(R.id.frag_my_info_content_root)
    RelativeLayout mRoot;
    @BindView(R.id.common_switch_tab_layout)
    SmartTabLayout mTablayout;
    @BindView(R.id.common_switch_tab_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rag_my_info_toolbar_layout)
    View mView;
    @BindView(R.id.frag_header_web_view_frame)
    PtrClassicFrameLayout mPtrContent;
    @BindView(R.id.frag_scroll_layout)
    ScrollableLayout mScrollLayout;

    private TabPagerAdapter pagerAdapter;
    /**
     * The tab fragments are kept as fields so the event handlers and refreshCurrentTab can call
     * each tab directly; the same instances sit in tabFragments.
     */
    private MyTabSquaredFragment squaredTab;
    private MyTabFeedListFragment feedTab;
    private MyTabLikesFragment likesTab;

    private ScrollableLayout.OnScrollListener scrollListener;

    /**
     * Pager order is squared 0, feed 1, likes 2. The adapter, tab icons, scroll helper target and
     * refreshCurrentTab all index by it, so tabIcons must match it one to one.
     */
    private ArrayList<ScrollableBaseFragment> tabFragments = new ArrayList<>();
    private ArrayList<Integer> tabIcons = new ArrayList<>();

    private Unbinder unbinder;

    /**
     * Starts true because initView already fetches the user, so the first onResume does not fetch
     * again. initLoginState sets it back to true when logged out.
     */
    private boolean skipResumeLoad = true;
    /**
     * False until the first onLazyLoad has run, and reset on logout or when no user is logged in,
     * so the next lazy load only marks itself instead of fetching.
     */
    private boolean lazyLoaded;
    /**
     * Set by a re-login event. While true, onResume and onLazyLoad skip fetching until a
     * login-success event clears it.
     */
    private boolean reLoginPending;
    /**
     * Once a pull has started a load, failures leave the page state as it is instead of switching
     * to state 2.
     */
    private boolean pullRefreshing;
    /**
     * While true, onRefreshBegin skips loading. This covers the automatic refresh right after
     * setup and the first refresh after a login, both of which follow a fetch already started by
     * initLoginState.
     */
    private boolean firstPullDone = true;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_info;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Views must be bound before initLoginState and setupViewPager touch them. initTabData
        // must run before setupViewPager, which reads tabFragments.get(0).
        unbinder = ButterKnife.bind(this, root);
        initLoginState();
        initTabData();
        setupViewPager();
    }

    @Override
    protected void onLazyLoad() {
        // The first call only marks the fragment as loaded, since initView already fetched; later
        // calls refresh when logged in and no re-login is pending.
        if (lazyLoaded && UserSession.isLoggedIn() && !reLoginPending) {
            loadUserInfo();
        }
        lazyLoaded = true;
    }

    @Override
    protected void initListener() {
        scrollListener = MyInfoScrollListener.create(this);
        mScrollLayout.setOnScrollListener(scrollListener);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onUnloginViewClick() {
        ActivityNavigator.openLogin(mActivity);
    }

    @Override
    protected void onErrorViewClick() {
        // Enters state 1, as initLoginState does before a load, and then retries the fetch.
        setPageState(1);
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the resume that directly follows setup; any later resume refreshes the header
        // while logged in.
        if (!skipResumeLoad && UserSession.isLoggedIn() && !reLoginPending) {
            loadUserInfo();
        }
        skipResumeLoad = false;
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Clearing reLoginPending lets resume and lazy loads fetch again. Resetting firstPullDone
        // makes the next refresh only close the header, since initLoginState below already
        // fetches.
        reLoginPending = false;
        firstPullDone = true;
        squaredTab.reloadData();
        likesTab.reloadData();
        feedTab.reloadAsUser();
        initLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(LogoutSuccessEvent event) {
        // With lazyLoaded false, the next onLazyLoad only re-marks itself rather than fetching for
        // a user who is gone.
        lazyLoaded = false;
        setPageState(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoginEvent(ReLoginEvent event) {
        // Blocks the resume and lazy-load fetches until onLoginSuccessEvent clears the flag.
        reLoginPending = true;
    }

    @OnClick({R.id.view_my_home_base_fans_lla, R.id.view_my_home_base_follow_lla, R.id.view_my_home_base_edit_tv,
            R.id.view_my_home_base_invite_tv, R.id.frag_my_info_wallet_iv, R.id.frag_my_info_setting_iv, R.id.view_my_home_base_head_big_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_my_info_wallet_iv:
                ActivityNavigator.openWallet(mActivity);
                break;
            case R.id.frag_my_info_setting_iv:
                ActivityNavigator.openMySettings(mActivity);
                break;
            case R.id.view_my_home_base_head_big_iv:
                // The video opens only when the play button is showing, which bindUserInfo ties to
                // a non-empty videoAvatarId. Otherwise the single avatar URL opens in the image
                // pager at index 0.
                if (mPlayBtn.getVisibility() == View.VISIBLE && userBean != null && !TextUtils.isEmpty(userBean.userInfo.videoAvatarId)) {
                    ActivityNavigator.openPersonalPagePlayer(mActivity, userBean.userInfo.videoAvatarId);
                } else if (userBean != null) {
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(userBean.userInfo.avatarUrlPic);
                    ActivityNavigator.openImageViewPager(mActivity, 0, imgUrls);
                }
                break;
            case R.id.view_my_home_base_fans_lla:
                if (userBean != null) {
                    ActivityNavigator.openMineFans(mActivity, String.valueOf(userBean.userInfo.id), "type_myself");
                }
                break;
            case R.id.view_my_home_base_follow_lla:
                if (userBean != null) {
                    ActivityNavigator.openMyInterest(mActivity, MyInterestActivity.ViewerType.MySelf.ordinal(), userBean.userInfo.id);
                }
                break;
            case R.id.view_my_home_base_edit_tv:
                ActivityNavigator.openPersonalInfo(mActivity);
                break;
            case R.id.view_my_home_base_invite_tv:
                ActivityNavigator.openInviteFriends(mActivity);
                break;
        }
    }

    private void initLoginState() {
        // The logged-in path shows the content, enters state 1 and starts the fetch that fills the
        // header.
        if (UserSession.isLoggedIn()) {
            mRoot.setVisibility(View.VISIBLE);
            setPageState(1);
            loadUserInfo();
        } else {
            // The logged-out path enters state 4 and hides the content. It re-arms skipResumeLoad
            // and clears lazyLoaded so the next resume and lazy load do not fetch.
            setPageState(4);
            skipResumeLoad = true;
            lazyLoaded = false;
            mRoot.setVisibility(View.GONE);
        }
    }

    private void initTabData() {
        // Icons are added in the same order as the fragments below; TabViewFactory inflates tabs
        // only when both lists have the same size.
        tabIcons.add(R.drawable.act_personal_page_tab_squared_bg_selector);
        tabIcons.add(R.drawable.act_personal_page_tab_feed_bg_selector);
        tabIcons.add(R.drawable.act_personal_page_tab_like_bg_selector);

        squaredTab = new MyTabSquaredFragment();
        tabFragments.add(squaredTab);
        feedTab = new MyTabFeedListFragment();
        tabFragments.add(feedTab);
        likesTab = new MyTabLikesFragment();
        tabFragments.add(likesTab);
    }

    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // The custom tab view is set before setViewPager, because SmartTabLayout builds its tabs
        // from the pager's adapter at that call.
        mTablayout.setCustomTabView(new TabViewFactory());
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mScrollLayout.setScrollEnabled(true);
        // The scroll helper starts on tab 0 and follows the selected page, so the scrollable
        // layout checks the visible tab's content.
        mScrollLayout.getHelper().setTarget(tabFragments.get(0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mScrollLayout.getHelper().setTarget(tabFragments.get(position));
            }
        });
        mViewPager.setCurrentItem(0);
        setupPtr();
    }

    private void setupPtr() {
        mPtrContent.setLastUpdateTimeRelateObject(this);

        MyRefreshHeaderView refreshHeaderView = new MyRefreshHeaderView(mActivity);

        mPtrContent.addPtrUIHandler(refreshHeaderView);
        mPtrContent.setHeaderView(refreshHeaderView);
        mPtrContent.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull can start only when the scrollable layout is scrolled to its top, so
                // pulling does not fight the header scroll.
                return mScrollLayout.isAtTop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // On a real pull, this refreshes the visible tab and the header together and marks
                // the load as pull-driven for onFailure.
                if (!firstPullDone) {
                    refreshCurrentTab();
                    pullRefreshing = true;
                    loadUserInfo();
                }
                // The header closes after 100 ms and firstPullDone is cleared whether or not the
                // load has finished, so the header never waits on the network.
                mPtrContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrContent.refreshComplete();
                        firstPullDone = false;
                    }
                }, 100);
            }
        });

        // Resistance 1.7 and a 0.8 header ratio set how far the user must drag. The close
        // durations are in milliseconds: 500 and 1000.
        mPtrContent.setResistance(1.7f);
        mPtrContent.setRatioOfHeaderHeightToRefresh(0.8f);
        mPtrContent.setDurationToClose(500);
        mPtrContent.setDurationToCloseHeader(1000);
        mPtrContent.setPullToRefresh(false);
        mPtrContent.setKeepHeaderWhenRefresh(true);
        // This automatic refresh runs once after setup. Because firstPullDone is still true, it
        // only shows the header briefly and then clears the flag.
        mPtrContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrContent.autoRefresh();
            }
        }, 100);
    }

    private void refreshCurrentTab() {
        // Positions follow the order of tabFragments; a position outside 0 to 2 refreshes nothing.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                squaredTab.refreshFeeds();
                break;
            case 1:
                feedTab.reload();
                break;
            case 2:
                likesTab.refreshFeeds();
                break;
        }
    }

    private class TabViewFactory implements SmartTabLayout.TabProvider {
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view = null;
            // If the icon and fragment counts differ, no view is inflated and null is returned.
            if (tabIcons != null && tabIcons.size() == tabFragments.size()) {
                view = mActivity.getLayoutInflater().inflate(R.layout.my_tab_item_layout, container, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.frag_my_tab_item_iv);
                imageView.setImageResource(tabIcons.get(position));
            }
            return view;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the instance built in initTabData rather than creating a new fragment.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tabs show only icons, so titles are empty.
            return "";
        }
    }

    private void loadUserInfo() {
        UserApi api = new UserApi();
        api.getCurrentUser(new NetworkManager.NetworkListener<UserBean>() {
            @Override
            public void onSuccess(UserBean bean, String msg) {
                // State 0 is set even when the bean or its userInfo is null, but the header is
                // only bound when both are present.
                setPageState(0);

                if (bean != null && bean.userInfo != null) {
                    // The bean is stored in UserSession first, because bindUserInfo reads the user
                    // from the session, not from this callback.
                    UserSession.login(bean, mActivity);
                    bindUserInfo();
                    mRoot.setVisibility(View.VISIBLE);
                    mPtrContent.refreshComplete();
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // A failed pull keeps the current page and only shows the toast; any other failure
                // switches to state 2.
                if (!pullRefreshing) {
                    setPageState(2);
                }
                mPtrContent.refreshComplete();
                ToastUtils.showShortToast(msg);
            }
        });
    }

    private void bindUserInfo() {
        userBean = UserSession.getInstance().getCurrentUser();

        // Empty counts display as "0", so a missing value never leaves the field blank.
        mFollowersTv.setText(TextUtils.isEmpty(userBean.follwersCount) ? "0" : userBean.follwersCount);
        mDynamicTv.setText(TextUtils.isEmpty(userBean.dynamicCount) ? "0" : userBean.dynamicCount);
        mFollowerTv.setText(TextUtils.isEmpty(userBean.likesCount) ? "0" : userBean.likesCount);

        // Gender 1 shows the male icon, 2 the female icon, and any other value hides the icon.
        if (userBean.userInfo.gender == 1) {
            mGenderIv.setImageResource(R.drawable.icon_personal_detail_male);
            mGenderIv.setVisibility(View.VISIBLE);
        } else if (userBean.userInfo.gender == 2) {
            mGenderIv.setImageResource(R.drawable.icon_personal_detail_female);
            mGenderIv.setVisibility(View.VISIBLE);
        } else {
            mGenderIv.setVisibility(View.GONE);
        }

        // The avatar is requested as a 65 dp square, cropped to a circle, with the round default
        // avatar shown while it loads.
        int width = ScreenUtils.dip2px(mActivity, 65.0F);
        ImageHelper.with(mActivity, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(width, width)
                .cropCircle()
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(mHeadIv)
                .load(userBean.userInfo.avatarUrlPic)
                .showload();

        // The official and personal certification values each show their own badge; any other
        // value hides the badge.
        if (userBean.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            mHeadKIv.setImageResource(R.drawable.icon_official_rank_50);
            mHeadKIv.setVisibility(View.VISIBLE);
        } else if (userBean.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            mHeadKIv.setImageResource(R.drawable.icon_personal_rank_50);
            mHeadKIv.setVisibility(View.VISIBLE);
        } else {
            mHeadKIv.setVisibility(View.GONE);
        }

        mNameTv.setText(TextUtils.isEmpty(userBean.userInfo.nickname) ? "" : userBean.userInfo.nickname);
        mSignatureTv.setText(TextUtils.isEmpty(userBean.userInfo.signature) ? "" : userBean.userInfo.signature);

        // This visibility also decides in onClick whether tapping the avatar plays the video or
        // opens the image.
        mPlayBtn.setVisibility(TextUtils.isEmpty(userBean.userInfo.videoAvatarId) ? View.GONE : View.VISIBLE);
    }

    /**
     * Alpha is the scroll offset divided by half the header height, using integer halving, clamped
     * at 1. For example, h=401 gives 200, so y=100 makes 0.5 and y=300 makes 1.5, which is clamped
     * to 1.
     */
    final void updateHeaderAlpha(int y, int h) {
        float alpha = ((float) y) / (h / 2);
        if (alpha > 1) {
            setHeaderAlpha(1);
        } else {
            setHeaderAlpha(alpha);
        }
    }

    private void setHeaderAlpha(float alpha) {
        // mView is the toolbar layout, so the toolbar turns fully opaque once the content has
        // scrolled half the header height.
        mView.setAlpha(alpha);
    }
}
