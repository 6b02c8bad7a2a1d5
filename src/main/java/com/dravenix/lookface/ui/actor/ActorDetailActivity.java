/*
 * Shows an actor's detail page: a poster header with names and profile facts, a follow button with
 * fan and feed counts, and three tabbed fragments beneath a collapsing header. The person id from
 * the intent drives two independent ActorApi requests. The detail response fills the header and
 * part of shareBean, while the feed summary fills the counts, the follow state and the rest of
 * shareBean. Scrolling the header fades in a white title bar and swaps it to dark icons at half
 * progress. Following requires login: a flag set before opening login lets the later
 * LoginSuccessEvent replay the click. Share, follow and tab clicks report statistics.
 */
package com.dravenix.lookface.ui.actor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.widget.HeaderViewPager;
import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticEnum;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.statusbar.StatusBarUtils;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.ui.actor.adapter.ActorFragmentPagerAdapter;
import com.dravenix.lookface.ui.actor.api.ActorApi;
import com.dravenix.lookface.ui.actor.bean.ActorDetailBean;
import com.dravenix.lookface.ui.actor.bean.ActorDetailShareBean;
import com.dravenix.lookface.ui.actor.bean.ActorFeedSummary;
import com.dravenix.lookface.ui.actor.fragment.ActorBaseFragment;
import com.dravenix.lookface.ui.actor.fragment.ActorCharacterFragment;
import com.dravenix.lookface.ui.actor.fragment.ActorDynamicFragment;
import com.dravenix.lookface.ui.actor.fragment.ActorIntroductionFragment;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 演员详情页
 */
public class ActorDetailActivity extends BaseLookFaceActivity {

    /**
     * Must hold a decimal number before onShare, toggleFollow or bindBackground run, since each
     * passes it to Long.parseLong, which throws on "" or non-digits.
     */
    private String personId = "";
    private MLogWriter logWriter = new MLogWriter(getClass().getSimpleName());

    /**
     * Opens this page for one actor, passing the id under the same extra key that initBundleExtra
     * reads.
     */
    public static void start(Context context, String personId) {
        Intent intent = new Intent(context, ActorDetailActivity.class);
        intent.putExtra("key_person_id", personId);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the activity from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.share)
    ImageView mRightShareIv;

    @BindView(R.id.back)
    ImageView mLeftBackIv;

    @BindView(R.id.title_bar)
    View mTitleBar;

    @BindView(R.id.title_status_view)
    View mTitleStatusView;

    @BindView(R.id.tab_fragment)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    SmartTabLayout mTabs;

    @BindView(R.id.toolbarLayout)
    View mToolbarLayout;

    @BindView(R.id.name_en_toolbar)
    TextView mCenterTitleTv;

    @BindView(R.id.poster_iv)
    ImageView mPosterIv;

    @BindView(R.id.name_cn)
    TextView mNameCnTv;

    @BindView(R.id.name_en)
    TextView mNameEnTv;

    @BindView(R.id.profession_tv)
    TextView mProfessionTv;

    @BindView(R.id.birthday_tv)
    TextView mBirthdayTv;

    @BindView(R.id.height_tv)
    TextView mHeightTv;

    @BindView(R.id.birthplace_tv)
    TextView mBirthplaceTv;

    @BindView(R.id.attention_tv)
    TextView mAttentionTv;

    @BindView(R.id.fans_dynimac_tv)
    TextView mFansDynimacTv;


    @BindView(R.id.scrollablelayout)
    HeaderViewPager mScrollableLayout;

    private ActorDynamicFragment dynamicFragment;
    private ActorIntroductionFragment introductionFragment;
    private ActorCharacterFragment characterFragment;

    /**
     * The order is dynamic, introduction, character; trackTab's positions and onPageSelected's
     * index both rely on it.
     */
    public List<ActorBaseFragment> fragments;
    /**
     * Stays null until the summary request succeeds; toggleFollow skips all UI and state updates
     * while it is null.
     */
    private ActorFeedSummary feedSummary;
    private HeaderViewPager.OnScrollListener scrollListener;
    /**
     * Mirrors the server's follow status: set from the feed summary, then flipped only after a
     * successful follow call.
     */
    private boolean following;
    private FollowApi followService;
    private String nameCn;
    /**
     * True only while a login opened by the follow button is pending, so unrelated login events
     * are ignored.
     */
    private boolean loginRequestedForFollow;

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        // Reads the id from the launching intent rather than from the bundle argument.
        personId = getIntent().getStringExtra("key_person_id");
        followService = new FollowApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_actordetail;
    }

    @Override
    protected void initViews() {
        // Inherited statistics fields: the page group, plus the person id sent as personID with
        // reports built by buildStatisticBean.
        pageGroup = "starDetail";
        extraParams = new HashMap<>();
        extraParams.put("personID", personId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Starts with a transparent status bar; applyStatusBarAlpha later fades it toward
            // white as the header scrolls.
            StatusBarUtils.setStatusBarColorCompat(ActorDetailActivity.this, Color.TRANSPARENT);
        }
        // Views must be bound before the next line touches mTitleStatusView.
        ButterKnife.bind(ActorDetailActivity.this);

        // Sizes a spacer view to the status bar height so the title bar content sits below the
        // transparent status bar.
        mTitleStatusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(this)));
        setTitleShow(false);

        ButterKnife.bind(ActorDetailActivity.this);
        // Needs the bound pager and tab views, so it runs after binding.
        initTabs();
    }

    @Override
    protected void initListeners() {
        // Forwards the header's current and maximum scroll offsets to onHeaderScrolled.
        scrollListener = (currentY, maxY) -> onHeaderScrolled(currentY, maxY);
        mScrollableLayout.setOnScrollListener(scrollListener);
    }

    private void onHeaderScrolled(int scrollY, int height) {
        // Progress reaches 1 at half the maximum scroll; height/2 is integer division, so height
        // 400 with scrollY 100 gives 100/200 = 0.5. If height is under 2, the divisor is 0 and a
        // positive scrollY gives Infinity, which the clamp below turns into 1.
        float threshold = (float) scrollY / (height / 2);
        // Clamps the value so the title bar never goes past fully opaque.
        if (threshold > 1f) {
            updateTitleBar(1f);
        } else {
            updateTitleBar(threshold);
        }
    }

    @OnClick(R.id.back)
    void onFinish() {
        finish();
    }

    @OnClick(R.id.share)
    void onShare() {
        // Tracked before the request, so the click counts even when fetching share content fails.
        trackShare("shareBtn", "click", "");

        // Fetches share content for this person with type code 2, the same code followByType
        // receives below.
        new ShareApi().getShareContent(Long.parseLong(personId), 2, new NetworkManager.NetworkListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean, String s) {
                doShare(shareBean, s);
            }

            public void doShare(ShareBean shareBean, String s) {
                // A null response opens no dialog, and onFailure is empty, so a failed fetch shows
                // nothing at all.
                if (shareBean != null) {
                    // Passes both the activity's own shareBean, filled by bindBackground and
                    // bindFeedSummary, and the server's ShareBean; the outer reference is
                    // qualified because the parameter shadows the field name.
                    ShareHelper.showActorShareDialog(ActorDetailActivity.this, ActorDetailActivity.this.shareBean, shareBean,
                            (sharePlatform, error) -> trackSharePlatform(sharePlatform, error),
                            () -> onShareClosed());
                }
            }

            private void trackSharePlatform(SharePlatform sharePlatform, MErrorModel error) {
                // Any platform other than QQ, WeChat or Moments, including null, is reported as
                // Weibo.
                if (sharePlatform == SharePlatform.QQ) {
                    trackShare("shareDlg", "shareTo", StatisticEnum.EnumShareTo.QQ.getValue());
                } else if (sharePlatform == SharePlatform.WECHAT) {
                    trackShare("shareDlg", "shareTo", StatisticEnum.EnumShareTo.WE_CHAT.getValue());
                } else if (sharePlatform == SharePlatform.FRIEND_CIRCLE) {
                    trackShare("shareDlg", "shareTo", StatisticEnum.EnumShareTo.MOMENTS.getValue());
                } else {
                    trackShare("shareDlg", "shareTo", StatisticEnum.EnumShareTo.WEIBO.getValue());
                }

            }

            final void onShareClosed() {
                trackShare("shareDlg", "close", "");
            }

            @Override
            public void onFailure(NetworkException e, String s) {

            }
        });


    }

    @OnClick({R.id.send_pop_tv, R.id.attention_tv, R.id.tv_right_attention})
    void onClickAttention() {
        // A logged-out user is sent to login with the flag raised, and onLoginSuccessEvent repeats
        // this method afterwards.
        if (!UserSession.isLoggedIn()) {
            loginRequestedForFollow = true;
            ActivityNavigator.openLogin(this);
        } else if (!following) {
            toggleFollow();
        } else {
            final CommonTwoButtonDialog deletePhotoDialog = new CommonTwoButtonDialog(ActorDetailActivity.this);
            deletePhotoDialog.setMessageText(getString(R.string.are_you_sure_quit));
            deletePhotoDialog.show();
            deletePhotoDialog.setNegativeButton(getString(R.string.cancel), view -> dismissDialog(deletePhotoDialog, view));
            deletePhotoDialog.setPositiveButton(getString(R.string.confirm), view -> confirmUnfollow(deletePhotoDialog, view));
        }
    }

    static void dismissDialog(CommonTwoButtonDialog deletePhotoDialog, View view) {
        deletePhotoDialog.cancel();
    }

    /**
     * Closes the dialog, then sends the unfollow request.
     */
    final void confirmUnfollow(CommonTwoButtonDialog dialog, View view) {
        dialog.cancel();
        toggleFollow();
    }

    private void toggleFollow() {
        // The statistics button name reflects the action about to happen, so it is "disFollow"
        // while currently following.
        StatisticPageBean statisticPageBean = buildStatisticBean(following ? "disFollow" : "follow", null, "click", null, null, null, null);
        StatisticManager.getInstance().report(statisticPageBean);

        // Requests the opposite of the current state; following flips only in onSuccess, so a
        // failure leaves both the button and the flag unchanged.
        followService.followByType(!following, 2, Long.parseLong(personId), new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String s, final String msg) {
                if (feedSummary != null) {
                    ToastUtils.showShortToast(msg);
                    // The text is chosen from the old value before the flip: if the user was
                    // following, the button goes back to the follow label.
                    mAttentionTv.setText(following ? R.string.attention : R.string.has_attention);
                    following = !following;

                    long followCount = feedSummary.followCount;
                    // The exact count is adjusted locally only below 10000; larger counts are
                    // shown as server-formatted text, which is left untouched. For example, 9999
                    // plus a new follow displays 10000 in the numeric format.
                    if (followCount < 10000) {
                        feedSummary.followCount = following ? followCount + 1 : followCount - 1;
                        mFansDynimacTv.setText(String.format(getResources().getString(R.string.actor_fans_dynimac_long), feedSummary.followCount, feedSummary.feedCount));
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String s) {
                ToastUtils.showShortToast(s);
            }
        });
    }

    final void trackShare(String place, String button, String shareTo) {
        // shareTo is "" for events that involve no platform, such as the button click or closing
        // the dialog.
        Map<String, String> contentDetail = new HashMap<>();
        contentDetail.put("personID", personId);
        contentDetail.put("shareTo", shareTo);

        StatisticPageBean statisticPageBean = buildStatisticBean(place, null, button, null, null, null, contentDetail);
        StatisticManager.getInstance().report(statisticPageBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Ignores logins that were not started from the follow button.
        if (!loginRequestedForFollow) {
            return;
        }
        // Cleared before the replay so a later login event cannot repeat it; by then
        // onClickAttention sees a logged-in user.
        loginRequestedForFollow = false;
        onClickAttention();
    }

    @Override
    protected void onResume() {
        // ActorApi is a single shared instance, so this page re-stores its id each time it returns
        // to the front.
        super.onResume();
        // Another actor's page may have stored its own id on the shared ActorApi meanwhile.
        ActorApi.getInstance().setPersonId(personId);
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void initDatas() {
        // Loading is hidden only by the detail callbacks; the summary request runs alongside and
        // never touches the loading state.
        showLoading();
        loadDetail();
        // Passes no person id, so it relies on the id held by the shared ActorApi.
        loadFeedSummary();
    }

    private void loadDetail() {
        ActorApi.getInstance().loadDetail(personId, new NetworkManager.NetworkListener<ActorDetailBean>() {
            @Override
            public void onSuccess(ActorDetailBean o, String s) {
                onDetailLoaded(o, s);
            }

            public void onDetailLoaded(ActorDetailBean data, String msg) {
                hideLoading();
                // Both the data and its background are required; if either is missing, the empty
                // state is shown.
                if (data != null && data.getBackground() != null) {
                    bindBackground(data.getBackground());
                } else
                    showEmpty();
            }

            @Override
            public void onFailure(NetworkException e, final String s) {
                hideLoading();
                // Retrying reruns initDatas, which reissues both requests, even a summary that
                // already succeeded.
                showError(view -> onRetryClick(view));
            }

            final void onRetryClick(View view) {
                initDatas();
            }
        });
    }

    private void loadFeedSummary() {
        ActorApi.getInstance().loadFeed(new NetworkManager.NetworkListener<ActorFeedSummary>() {
            @Override
            public void onSuccess(ActorFeedSummary actorFeedSummary, String s) {
                onFeedSummaryLoaded(actorFeedSummary, s);
            }

            public void onFeedSummaryLoaded(ActorFeedSummary data, String msg) {

                // A null summary keeps whatever counts and follow state were already shown.
                if (data != null) {
                    // Stored before binding because bindFeedSummary reads the field, not only its
                    // parameter.
                    ActorDetailActivity.this.feedSummary = data;
                    bindFeedSummary(data);
                }
            }

            @Override
            public void onFailure(NetworkException e, String s) {
                // On failure the counts show 0 and 0 in the numeric format, and feedSummary stays
                // null.
                mFansDynimacTv.setText(String.format(getResources().getString(R.string.actor_fans_dynimac_long), 0, 0));
            }
        });
    }

    private void bindBackground(ActorDetailBean.BackgroundBean bgBean) {
        // The poster loads only when a big image URL is present, sized to the screen width by
        // 600dp, with a fallback drawable on error.
        if (!TextUtils.isEmpty(bgBean.getBigImage())) {
            ImageHelper.with(ActorDetailActivity.this, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.getScreenWidth(ActorDetailActivity.this), ScreenUtils.dip2px(ActorDetailActivity.this, 600.0F))
                    .view(mPosterIv)
                    .error(R.drawable.default_image_400x600)
                    .load(bgBean.getBigImage())
                    .showload();
        }
        String profession = bgBean.getProfession();
        // Profession is made visible only when present; otherwise the view keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(profession)) {
            mProfessionTv.setText(profession);
            mProfessionTv.setVisibility(View.VISIBLE);
        }

        // Kept for the collapsed title bar, which shows it once scroll progress reaches 0.5.
        nameCn = bgBean.getNameCn();

        // Throws NumberFormatException if personId is not numeric.
        shareBean.id = Long.parseLong(personId);
        shareBean.nameCn = nameCn;

        mNameCnTv.setText(nameCn);
        mNameEnTv.setText(bgBean.getNameEn());

        int birthYear = bgBean.getBirthYear();
        int birthMonth = bgBean.getBirthMonth();
        int birthDay = bgBean.getBirthDay();
        String strYear = "";
        String strMonth = "";
        String strDay = "";
        // Each part stays "" when 0 or negative; year 1980, month 0 and day 5 give "1980", "" and
        // "5" to the format.
        if (birthYear > 0)
            strYear = String.valueOf(birthYear);
        if (birthMonth > 0)
            strMonth = String.valueOf(birthMonth);
        if (birthDay > 0)
            strDay = String.valueOf(birthDay);

        // Shown if any part is known; otherwise the view becomes INVISIBLE, so it still occupies
        // layout space.
        if (birthYear > 0 || birthMonth > 0 || birthDay > 0) {
            mBirthdayTv.setText(String.format(getResources().getString(R.string.actor_birthday), strYear, strMonth, strDay));
        } else {
            mBirthdayTv.setVisibility(View.INVISIBLE);
        }

        String strHeight = bgBean.getHeight();
        if (!TextUtils.isEmpty(strHeight)) {
            mHeightTv.setText(String.format(getResources().getString(R.string.actor_height), strHeight));
        } else
            mHeightTv.setVisibility(View.INVISIBLE);

        String strAddress = bgBean.getAddress();
        if (!TextUtils.isEmpty(strAddress)) {
            mBirthplaceTv.setText(String.format(getResources().getString(R.string.actor_birthplace), strAddress));
            mBirthplaceTv.setVisibility(View.VISIBLE);
        }

        // The share image uses getImage, not the big poster image loaded above.
        shareBean.image = bgBean.getImage();
    }

    private void bindFeedSummary(ActorFeedSummary feedSummary) {
        // Below 10000 the raw counts are shown; at 12000, for example, the server's description
        // strings are used instead. The check reads the parameter but the text reads the field,
        // which loadFeedSummary has just set to the same object.
        if (feedSummary.followCount < 10000)
            mFansDynimacTv.setText(String.format(getResources().getString(R.string.actor_fans_dynimac_long), this.feedSummary.followCount, this.feedSummary.feedCount));
        else
            mFansDynimacTv.setText(String.format(getResources().getString(R.string.actor_fans_dynimac_string), this.feedSummary.followCountDesc, this.feedSummary.feedCountDesc));


        // Follow state comes from the server here, and the label is chosen to match it.
        this.following = feedSummary.followStatus;
        mAttentionTv.setText(following ? R.string.has_attention : R.string.attention);

        shareBean.follwersCount = feedSummary.followCountDesc;
        // Copies the feed image URLs the dynamic fragment holds at the moment the summary arrives.
        shareBean.discussImageUrls = dynamicFragment.getFeedImageUrls();
    }

    ///////////////////////////////////////
    //
    // 初始化Tabs
    //
    ///////////////////////////////////////

    private void initTabs() {
        fragments = new ArrayList<>();
        dynamicFragment = new ActorDynamicFragment();
        introductionFragment = new ActorIntroductionFragment();
        characterFragment = new ActorCharacterFragment();

        fragments.add(dynamicFragment);
        fragments.add(introductionFragment);
        fragments.add(characterFragment);

        // Tab titles come from a string array whose order should match the fragments list.
        mViewPager.setAdapter(new ActorFragmentPagerAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.actor_tab_title)));
        mTabs.setViewPager(mViewPager);
        // Tab clicks are routed to statistics through onTabSelected.
        mTabs.setOnTabClickListener(position -> onTabSelected(position));

        // A limit equal to the page count keeps all three fragments alive across tab switches.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Header scrolling starts tied to the first page, matching the initially selected tab.
        mScrollableLayout.setCurrentScrollableContainer(fragments.get(0));

        // 切换页面时同步头部滚动容器
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the collapsing header scrolling with whichever page is visible.
                mScrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }
        });
    }

    final void onTabSelected(int position) {
        trackTab(position);
    }

    private void trackTab(int position) {
        String button = "";
        // Positions follow the fragment order; any other position reports an empty button name.
        switch (position) {
            case 0:
                button = "feeds";
                break;
            case 1:
                button = "filmographies";
                break;
            case 2:
                button = "relationship";
                break;
        }
        StatisticPageBean statisticPageBean = buildStatisticBean("nav", null, button, null, null, null, null);
        StatisticManager.getInstance().report(statisticPageBean);
    }

    /**
     * Filled in pieces by bindBackground and bindFeedSummary; the share dialog gets whatever has
     * been filled by the time of the click.
     */
    ActorDetailShareBean shareBean = new ActorDetailShareBean();

    ///////////////////////////////////////
    //
    // Titlebar相关事件处理
    //
    ///////////////////////////////////////

    private void updateTitleBar(float n) {
        // The status bar and toolbar fade together using the same progress value.
        applyStatusBarAlpha(n);
        mToolbarLayout.setAlpha(n);
        // At 0.5 and above the bar switches to light mode with dark icons and the Chinese name;
        // below it, the icons are white and the title is empty.
        if (n >= 0.5f) {
            //白色状态栏，黑色字体和icon
            StatusBarUtils.setLightStatusBarMode(this);
            mCenterTitleTv.setText(nameCn);
            mCenterTitleTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            mLeftBackIv.setImageResource(R.drawable.g_icon_title_bar_back);
            mRightShareIv.setImageResource(R.drawable.common_icon_title_bar_share);
        } else {
            StatusBarUtils.clearLightStatusBarMode(this);
            mCenterTitleTv.setText("");
            mCenterTitleTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            mLeftBackIv.setImageResource(R.drawable.common_icon_title_bar_back_white);
            mRightShareIv.setImageResource(R.drawable.common_icon_title_bar_share_white);
        }
    }

    private void applyStatusBarAlpha(float n) {
        // Truncates toward zero, so progress 0.5 gives 127 and 1 gives 255.
        int alpha = (int) (n * 0xFF);
        int color = alphaColor(alpha);
        // Before Lollipop only the toolbar alpha changes, and the status bar color is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(ActorDetailActivity.this, color);
        }
    }

    public int alphaColor(int alpha) {
        // Only the upper bound is clamped; the result is white with the given alpha.
        if (alpha > 255) alpha = 255;
        return Color.argb(alpha, 0xff, 0xff, 0xff);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The header collapses to just under the title bar; the height is read here because after
        // layout it is no longer 0.
        mScrollableLayout.setTopOffset(mTitleBar.getHeight());
    }
}
