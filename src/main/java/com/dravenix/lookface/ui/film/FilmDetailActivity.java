/*
 * Shows one film's detail screen. The screen has a header with cover art, names, genres, release
 * date, a recommendation percentage and an action icon; a bottom bar for recommend, not-recommend,
 * follow and writing a review; and a tab pager of three fragments. The film id comes from the
 * launching intent and from any later intent. loadAllData fires three separate requests: film
 * detail, feed summary and group info. Their callbacks pick a dark or light theme from whether a
 * big image exists, fill the header, and set vote, follow and group-title state. Follow taps
 * update the UI before the server answers, while votes are applied only after it succeeds.
 * Scrolling drives the action bar color, status bar mode and title, and two EventBus subscribers
 * sync vote state posted from other screens.
 */
package com.dravenix.lookface.ui.film;

import com.luck.picture.lib.tools.ScreenUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticEnum;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.ReviewSuccessEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.statistics.share.ShareStatistics;
import com.dravenix.lookface.statusbar.StatusBarUtils;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.expressionscore.FlagHolder;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreInfo;
import com.dravenix.lookface.ui.expressionscore.view.CircleProgress;
import com.dravenix.lookface.ui.film.adapter.FilmDetailPagerAdapter;
import com.dravenix.lookface.ui.film.api.FilmDetailApi;
import com.dravenix.lookface.ui.film.bean.ActorBean;
import com.dravenix.lookface.ui.film.bean.FeedSummaryBean;
import com.dravenix.lookface.ui.film.bean.FilmDetailBean;
import com.dravenix.lookface.ui.film.bean.FilmDetailShareBean;
import com.dravenix.lookface.ui.film.bean.GroupInfoBean;
import com.dravenix.lookface.ui.film.fragment.FilmCommentFragment;
import com.dravenix.lookface.ui.film.fragment.FilmDynamicFragment;
import com.dravenix.lookface.ui.film.fragment.FilmIntroductionFragment;
import com.dravenix.lookface.ui.film.view.HighlightMaskView;
import com.dravenix.lookface.ui.film.view.PercentTextView;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.BitmapUtils;
import com.dravenix.lookface.util.PercentFormat;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.ptr.PtrFrameLayout;
import com.dravenix.lookface.view.ptr.PtrHandler;
import com.dravenix.lookface.view.scroll.BaseScrollable;
import com.dravenix.lookface.view.scroll.ScrollableLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 电影详情
 *
 */
public class FilmDetailActivity extends BaseLookFaceActivity {

    /**
     * Tagged log writer used by the debug and error log lines throughout this screen.
     */
    MLogWriter logger = new MLogWriter("FilmDetail");

    // 布局
    @BindView(R.id.root_view)
    ViewGroup mRootView;
    /**
     * Header container. initSizes sets its height to headHeight, and setActionBarExpanded(false)
     * shrinks it by actionBarOffset when the action row is hidden for sensitive films.
     */
    @BindView(R.id.head_root_view)
    View mHeadRootView;
    /**
     * Top part of the header. Its height is headTopHeight, which initSizes also reuses as
     * coverHeight for the big cover image.
     */
    @BindView(R.id.head_top_view)
    View mHeadTopView;
    /**
     * Lower header area. The dark theme clears its background so the cover shows through; the
     * light theme gives it a solid white one.
     */
    @BindView(R.id.head_bottom_view)
    View mHeadBottomView;

    // 导航栏
    /**
     * 覆盖在状态栏上的
     */
    @BindView(R.id.action_bar_view)
    View mActionBarView;

    /**
     * 状态栏下面最近布局的view
     */
    @BindView(R.id.action_bar_layout)
    View mActionBarLayout;

    /**
     * 顶部导航栏展开布局
     */
    @BindView(R.id.action_view)
    View mActionView;


    /**
     * 顶部导航栏收缩布局
     */
    @BindView(R.id.title_view)
    TextView mTitleView;

    // 底部按钮
    @BindView(R.id.recommend_view)
    View mRecommendView;
    @BindView(R.id.recommend_icon_view)
    ImageView mRecommendIconView;
    @BindView(R.id.recommend_label_view)
    TextView mRecommendLabelView;
    /**
     * Count under the recommend button, written only by updateRecommendCounts. It stays blank
     * unless recommend plus not-recommend votes reach 1000.
     */
    @BindView(R.id.recommend_count_view)
    TextView mRecommendCountView;

    @BindView(R.id.not_recommend_view)
    View mNotRecommendView;
    @BindView(R.id.not_recommend_icon_view)
    ImageView mNotRecommendIconView;
    @BindView(R.id.not_recommend_label_view)
    TextView mNotRecommendLabelView;
    /**
     * Same rule as the recommend count: formatUnRecommendCount fills it only when hasManyRatings
     * is true.
     */
    @BindView(R.id.not_recommend_count_view)
    TextView mNotRecommendCountView;

    /**
     * Write-review button. onFilmDetailLoaded disables it for sensitive films, and each theme sets
     * its own text color selector on it.
     */
    @BindView(R.id.film_review_view)
    TextView mFilmReviewView;

    @BindView(R.id.bottom_layout)
    View mBottomLayout;

    /**
     * Follow button. Its text is switched between the followed and unfollowed labels by
     * setFollowText only.
     */
    @BindView(R.id.follow_view)
    TextView mFollowView;

    /**
     * All four dividers are recolored per theme. The light theme paints divide 3 and 4 with the
     * same dark color the dark theme uses and lightens only 1 and 2.
     */
    @BindView(R.id.divide_1)
    View mDivide1;

    @BindView(R.id.divide_2)
    View mDivide2;
    @BindView(R.id.divide_3)
    View mDivide3;
    @BindView(R.id.divide_4)
    View mDivide4;

    // 中间布局
    @BindView(R.id.buy_ticket_view)
    TextView mBuyTicketView;
    /**
     * Visible only when the film's video bean has a nonzero id, as decided in updateVideo.
     */
    @BindView(R.id.play_view)
    ImageView mPlayView;
    @BindView(R.id.film_name_cn)
    TextView mFilmNameCn;
    @BindView(R.id.film_name_en)
    TextView mFilmNameEn;
    @BindView(R.id.film_type)
    TextView mFilmType;
    @BindView(R.id.film_showtime)
    TextView mFilmShowtime;
    /**
     * One line combining follower and dynamic counts. updateFansText rebuilds it from feedSummary
     * plus a local follow delta.
     */
    @BindView(R.id.film_fans_dynamic)
    TextView mFilmFansDynamic;

    /**
     * Pages are the three fragments in fragmentList order: index 0 dynamic, 1 comments, 2
     * introduction.
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;

    // 封面图
    @BindView(R.id.big_cover_view)
    ImageView mBigCoverView;

    /**
     * Thumbnail poster. It is visible only in the light theme, and its load callback feeds the
     * blurred background.
     */
    @BindView(R.id.cover_view)
    ImageView mCoverView;

    @BindView(R.id.big_cover_mask_view)
    ImageView mBigCoverMaskView;

    // 顶部图片
    @BindView(R.id.back_view)
    ImageView mBackView;

    @BindView(R.id.share_view)
    ImageView mShareView;

    // 推荐比例
    @BindView(R.id.filmPercentLayout)
    ViewGroup mFilmPercentLayout;

    /**
     * Ring-style percentage used on devices below API 23. From API 23 up it is hidden and
     * percentView is shown instead.
     */
    @BindView(R.id.filmPercentCircleProgress)
    CircleProgress mFilmPercentCircleProgress;

    /**
     * Created only on API 23 and up (initPercentView). Below that it stays null, so every use must
     * check the SDK level or null.
     */
    PercentTextView percentView;

    @BindView(R.id.action_icon)
    GifImageView mActionIconGif;

    /**
     * Animated form of the action icon. It is null when the current theme's icon resource is not a
     * GIF, and the start and stop helpers skip a null.
     */
    GifDrawable gifDrawable;

    // 下拉刷新和滚动布局
    @BindView(R.id.ptr_layout)
    PtrFrameLayout mPtrLayout;

    /**
     * Scroll container for header and pager. It forwards offsets to onScrollChanged, and its
     * helper target follows the selected tab.
     */
    @BindView(R.id.scroll_layout)
    ScrollableLayout mScrollableLayout;

    //<editor-fold desc="分类界面">
    private FilmDetailApi filmRepository;

    /**
     * Issues the follow and unfollow requests. These are not cancelled in onDestroy, unlike
     * filmRepository's.
     */
    private FollowApi followManager;

    private ShareApi shareManager;

    private FilmDynamicFragment dynamicFragment;


    private FilmCommentFragment commentFragment;

    private FilmIntroductionFragment introductionFragment;

    /**
     * Listener kept as a field. It is a method reference to onScrollChanged installed in
     * initListeners.
     */
    private ScrollableLayout.OnScrollListener scrollListener;

    private ViewPager.OnPageChangeListener pageListener;

    /**
     * Per-film statistics reporter. It is built with the film id, so onNewIntent rebuilds it and
     * hands the new one to the dynamic and comment fragments.
     */
    private ShareStatistics statistics;
    //</editor-fold>

    //<editor-fold desc="详情数据">
    /**
     * 当前主题样式
     */
    private ThemeStyle themeStyle = ThemeStyle.THEME_STYLE_LIGHT;

    /**
     * 电影详情数据
     */
    private FilmDetailBean filmDetail;

    /**
     * 推荐及关注汇总
     */
    private FeedSummaryBean feedSummary;

    /**
     * tab页面
     */
    private ArrayList<BaseScrollable> fragmentList = new ArrayList<>();

    /**
     * Vote state that drives the button handlers. It changes only inside resetDefaultState,
     * setRecommendedState and setUnRecommendedState.
     */
    private ReviewActionCallback recommendChoice = ReviewActionCallback.DEFAULT;

    /**
     * Follow status as the server reported it when the feed summary loaded. updateFansText uses it
     * so the user's own follow is not counted twice.
     */
    private boolean followed;

    /**
     * 群聊
     */
    private GroupInfoBean groupInfo;

    /**
     * Video of the current film. The play button uses it, and a null or zero-id video hides that
     * button.
     */
    private FilmDetailBean.BasicBean.VideoBean videoBean;

    /**
     * 电影id
     */
    private String filmId = "0";

    /**
     * 电影名称
     */
    private String filmName = "";

    /**
     * 群聊文字提示
     */
    private String joinGroupTips = "";

    /**
     * 群聊标题文字
     */
    private String partakeGroupText = "";

    /**
     * 标题文字
     */
    private String titleText = "";

    /**
     * 当前推荐状态
     */
    private int recommendStatus;

    /**
     * 是否点击加入群聊
     */
    private boolean joinPending;

    /**
     * 当前状态栏模式
     */
    private boolean statusBarLight = false;

    /**
     * Height in pixels (75dp) removed from the header when the action row is collapsed for a
     * sensitive film.
     */
    private int actionBarOffset;
    private int coverWidth;
    private int coverHeight;

    private int thumbWidth;
    private int thumbHeight;

    private int headHeight;
    private int headTopHeight;
    //</editor-fold>

    //<editor-fold desc="启动界面">
    public static void start(Context context, String movieId) {
        // Launches the screen for one film. The id travels under the same key that readFilmId
        // reads back.
        Intent intent = new Intent(context, FilmDetailActivity.class);
        intent.putExtra("key_film_id", movieId);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android. An Activity context keeps the current task.
        if (!(context instanceof Activity)) {
            // 只有在非Activity中才需要添加该flag
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    //</editor-fold>

    //<editor-fold desc="刷新界面">
    /**
     * 刷新界面主题样式
     */
    private void applyTheme() {
        // Runs after film detail arrives, because themeStyle is decided from the detail's big
        // image. The default light style is in effect until then.
        if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
        // A theme icon that is no GIF is shown as a plain image, with no animation to drive.
        Drawable icon = mActionIconGif.getDrawable();
        gifDrawable = icon instanceof GifDrawable ? (GifDrawable) icon : null;

        //设置样式
        dynamicFragment.setThemeStyle(themeStyle);
        // All three fragments are created in initFragments before any data request, so these calls
        // always have targets.
        commentFragment.setTheme(themeStyle);
        introductionFragment.setThemeStyle(themeStyle);
    }

    /**
     * 刷新界面主题样式
     * 黑色
     */
    private void applyDarkTheme() {
        // Dark style, used when a big image exists. A mask image sits over the cover and the
        // header bottom is transparent, with white and grey text on a near-black root.
        logger.e("refreshUIThemeDark");
        //root
        mRootView.setBackgroundResource(R.color.color_161514);

        mBigCoverMaskView.setImageResource(R.drawable.icon_film_detail_cover_mask_bg);
        mHeadBottomView.setBackground(null);

        //tab
        mTabLayout.setDefaultTabTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_tab_dark));
        mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        mTabLayout.setViewPager(mViewPager);

        //divide
        mDivide1.setBackgroundResource(R.color.color_2d2c2b);
        mDivide2.setBackgroundResource(R.color.color_2d2c2b);
        mDivide3.setBackgroundResource(R.color.color_2d2c2b);
        mDivide4.setBackgroundResource(R.color.color_2d2c2b);

        mFilmNameCn.setTextColor(getResources().getColor(R.color.white));
        mFilmNameEn.setTextColor(getResources().getColor(R.color.color_727271));
        mFilmType.setTextColor(getResources().getColor(R.color.color_727271));
        mFilmShowtime.setTextColor(getResources().getColor(R.color.color_727271));
        mFilmFansDynamic.setTextColor(getResources().getColor(R.color.white));

        // The icon resource differs per theme. applyTheme re-reads the drawable afterwards, so
        // gifDrawable follows the new resource.
        mActionIconGif.setImageResource(R.drawable.monkey_black);

        mBottomLayout.setBackgroundResource(R.color.color_161514);
        mFollowView.setTextColor(getResources().getColor(R.color.white));

        mFilmReviewView.setTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_film_review_dark));
    }

    /**
     * 刷新界面主题样式
     * 白色
     */
    private void applyLightTheme() {
        // Light style, used when there is no big image. It has a white root and dark text, while
        // the bottom bar keeps the same dark background as the dark theme.
        logger.e("refreshUIThemeLight");
        //root
        mRootView.setBackgroundResource(R.color.white);

        // No mask in the light theme: the blurred thumbnail from updateBasicInfo fills the big
        // cover view instead.
        mBigCoverMaskView.setImageDrawable(null);
        mHeadBottomView.setBackgroundResource(R.color.white);

        //tab
        mTabLayout.setDefaultTabTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_tab_light));
        mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_fec435));
        mTabLayout.setViewPager(mViewPager);

        //divide
        mDivide1.setBackgroundResource(R.color.color_e8e8e8);
        mDivide2.setBackgroundResource(R.color.color_e8e8e8);

        mFilmNameCn.setTextColor(getResources().getColor(R.color.color_39332f));
        mFilmNameEn.setTextColor(getResources().getColor(R.color.color_b0adac));
        mFilmType.setTextColor(getResources().getColor(R.color.color_b0adac));
        mFilmShowtime.setTextColor(getResources().getColor(R.color.color_b0adac));
        mFilmFansDynamic.setTextColor(getResources().getColor(R.color.color_39332f));

        mActionIconGif.setImageResource(R.drawable.monkey_white);

        mBottomLayout.setBackgroundResource(R.color.color_161514);
        mFollowView.setTextColor(getResources().getColor(R.color.white));

        mFilmReviewView.setTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_film_review_dark));

        mDivide3.setBackgroundResource(R.color.color_2d2c2b);
        mDivide4.setBackgroundResource(R.color.color_2d2c2b);
    }

    /**
     * 初始化高度数据
     */
    private void initSizes() {
        // Sizes derive from screen width. For a 1080px-wide screen, headHeight is 1080 × 1.65 =
        // 1782 and headTopHeight is 1080 × 1.37 = 1479.6, truncated to 1479. The cover is 1080 ×
        // 1479, and the thumbnail is fixed at 190 × 285 dp.
        thumbWidth = ScreenUtils.dip2px(this, 190.0F);
        thumbHeight = ScreenUtils.dip2px(this, 285.0F);

        headHeight = (int) (ScreenUtils.getScreenWidth(this) * 1.65f);
        headTopHeight = (int) (ScreenUtils.getScreenWidth(this) * 1.37f);

        coverWidth = ScreenUtils.getScreenWidth(this);
        coverHeight = headTopHeight;

        actionBarOffset = ScreenUtils.dip2px(this, 75.0F);

        ViewGroup.LayoutParams headRootParams = mHeadRootView.getLayoutParams();
        headRootParams.height = headHeight;
        mHeadRootView.setLayoutParams(headRootParams);

        ViewGroup.LayoutParams headTopParams = mHeadTopView.getLayoutParams();
        headTopParams.height = headTopHeight;
        mHeadTopView.setLayoutParams(headTopParams);

        RelativeLayout.LayoutParams actionBarParams = (RelativeLayout.LayoutParams) mActionBarLayout.getLayoutParams();
        // Pushes the action bar row down by the status bar height, so it sits below the area that
        // mActionBarView covers once initStatusBar makes the status bar transparent.
        actionBarParams.topMargin = getStatusBarHeight(this);
        mActionBarLayout.setLayoutParams(actionBarParams);
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name and returns it in
        // pixels.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(identifier);
    }

    /**
     * 设置顶部布局是否展开
     *
     * @param isExpand true展开  false折叠
     */
    private void setActionBarExpanded(boolean isExpand) {
        //展开
        if (isExpand) {
            mActionView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = mHeadRootView.getLayoutParams();
            params.height = headHeight;
            mHeadRootView.setLayoutParams(params);
        } else {
            //折叠时不显示推荐比例
            setPercentVisible(false);
            mActionView.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = mHeadRootView.getLayoutParams();
            // Collapsed height is the full header minus actionBarOffset. At 3x density, 75dp is
            // 225px, so a 1782px header becomes 1557px. The percent badge is also hidden before
            // collapsing.
            params.height = headHeight - actionBarOffset;
            mHeadRootView.setLayoutParams(params);
        }
    }

    /**
     * 设置电影可评论的状态
     *
     * @param enable
     */
    private void setReviewEnabled(boolean enable) {
        mFilmReviewView.setEnabled(enable);
    }

    /**
     * 是否显示百分比
     *
     * @param visible
     */
    private void setPercentVisible(boolean visible) {
        mFilmPercentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    //</editor-fold>

    //<editor-fold desc="生命周期">
    @Override
    protected int getLayoutId() {
        return R.layout.act_film_detail;
    }

    @Override
    protected void initBundleExtra(Bundle extra) {
        super.initBundleExtra(extra);
        // First film id comes from the launching intent, under the key that start() writes.
        readFilmId(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reuses this instance for another film. The id is re-read and statistics
        // rebuilt and rehooked, then all three requests rerun and the view returns to the top and
        // first tab. The fragments' movie ids change only when the new detail arrives, in
        // refreshFragments.
        super.onNewIntent(intent);
        setIntent(intent);
        readFilmId(intent);
        extraParams.put("movieID", filmId);
        statistics = new ShareStatistics(pageName, pageGroup, filmId);
        dynamicFragment.setFeedOperator(statistics);
        commentFragment.setCallback(statistics);
        reloadData();
        scrollToTop();
    }

    private void scrollToTop() {
        mScrollableLayout.scrollTo(0, 0);
        mViewPager.setCurrentItem(0);
    }

    private void readFilmId(Intent intent) {
        // A null intent keeps the previous id. An intent without the extra makes getStringExtra
        // return null, which replaces the default "0".
        if (intent != null) {
            filmId = intent.getStringExtra("key_film_id");
        }
    }
    //</editor-fold>

    //<editor-fold desc="初始化操作">
    @Override
    protected void initViews() {
        super.initViews();

        //添加统计
        pageGroup = "movieDetail";
        // Statistics must exist before initFragments, which hands this ShareStatistics to the
        // dynamic and comment fragments.
        extraParams = new HashMap<>(16);
        extraParams.put("movieID", filmId);
        statistics = new ShareStatistics(pageName, pageGroup, filmId);

        setTitleShow(false);
        // Binding must come before every view access below; initSizes is the first to read layout
        // params.
        ButterKnife.bind(this);
        initSizes();
        // This order matters. initManagers must run before initFragments, whose last step,
        // reloadData, uses filmRepository. initRefreshLayout builds pageListener, which
        // initFragments then attaches to the pager.
        initManagers();
        initRefreshLayout();

        //初始化百分比view
        initPercentView();
        initFragments();
        initStatusBar();

        // Reads the icon from the layout before any theme is applied. applyTheme re-reads it once
        // detail arrives.
        gifDrawable = (GifDrawable) mActionIconGif.getDrawable();

        // These two strings are how onTitleClick and requestGroupForJoin recognise that the title
        // currently shows the group prompt rather than the film name.
        joinGroupTips = getString(R.string.film_detail_join_group_tips);
        partakeGroupText = getString(R.string.film_detail_partake_group);

        //新手引导
        showMaskIfNeeded();
    }

    /**
     * sdk>=23 支持百分比字体，低于代替方法
     */
    private void initPercentView() {
        // Only API 23+ gets the PercentTextView, a 90dp square with 30sp text inserted as the
        // first child of the percent layout. Older devices use the circle progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int size = ScreenUtils.dip2px(this, 90.0F);
            percentView = new PercentTextView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
            percentView.setLayoutParams(params);
            percentView.setGravity(Gravity.CENTER);
            percentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            percentView.setTextColor(getColor(R.color.color_fec435));
            percentView.setBackgroundResource(R.drawable.percent_anim);
            mFilmPercentLayout.addView(percentView, 0);
        }
    }

    @Override
    protected void initListeners() {
        // Scroll offsets reach onScrolled through this reference, which is stored so the same
        // instance stays registered.
        scrollListener = this::onScrollChanged;
        mScrollableLayout.setOnScrollListener(scrollListener);
    }

    @Override
    protected void initDatas() {

    }

    private void initManagers() {
        filmRepository = new FilmDetailApi();
        followManager = new FollowApi();
        shareManager = new ShareApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the icon animation from the first frame, and the animation plays
        // once.
        startGifAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopGifAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding filmRepository requests so their callbacks do not touch a destroyed
        // screen's views.
        filmRepository.cancelRequests();
    }

    private void resetGifAnimation() {
        // Stopping, seeking to frame 0 and setting a loop count of 1 makes each start a single
        // fresh play.
        gifDrawable.stop();
        gifDrawable.seekTo(0);
        gifDrawable.setLoopCount(1);
    }

    private void startGifAnimation() {
        // Restarts only when a GIF exists and is idle, so a resume during playback does not cut it
        // short.
        if (gifDrawable != null && !gifDrawable.isPlaying()) {
            resetGifAnimation();
            gifDrawable.start();
        }
    }

    private void stopGifAnimation() {
        if (gifDrawable != null && gifDrawable.isPlaying()) {
            gifDrawable.stop();
        }
    }

    private void initRefreshLayout() {
        // The pull frame never starts a reload itself (onRefreshBegin is empty). The handler only
        // decides whether a pull may begin.
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                logger.e("checkCanDoRefresh " + mScrollableLayout.isAtTop());
                // A pull is allowed only when the scroll layout reports it is at the top, so an
                // upward scroll of the header is never taken as a pull.
                return mScrollableLayout.isAtTop();
            }
        });

        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the tab switch, then points the scroll helper at the newly visible
                // fragment so header scrolling follows that tab's content.
                statistics.reportNav(position);
                mScrollableLayout.getHelper().setTarget(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        // Pull tuning: resistance 1.7, refresh at 1.2 × header height, and close durations of 200
        // and 1000 ms. Refresh fires on release rather than on pull, and the header stays while
        // refreshing.
        mPtrLayout.setResistance(1.7f);
        mPtrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrLayout.setDurationToClose(200);
        mPtrLayout.setDurationToCloseHeader(1000);
        mPtrLayout.setPullToRefresh(false);
        mPtrLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected boolean isLightStatusBar() {
        // The status bar starts in non-light mode. This matches statusBarLight's initial false,
        // which updateStatusBarStyle compares against.
        return false;
    }

    private void initFragments() {
        // Builds the three tab fragments. They get their movie id only later, in refreshFragments,
        // after detail loads.
        dynamicFragment = new FilmDynamicFragment();
        commentFragment = new FilmCommentFragment();
        introductionFragment = new FilmIntroductionFragment();

        dynamicFragment.setFeedOperator(statistics);
        commentFragment.setCallback(statistics);

        fragmentList.add(dynamicFragment);
        fragmentList.add(commentFragment);
        fragmentList.add(introductionFragment);

        mViewPager.setAdapter(new FilmDetailPagerAdapter(getSupportFragmentManager(), fragmentList, getResources().getStringArray(R.array.film_detail_tab_title)));
        // An offscreen limit equal to the page count (3) keeps every tab's fragment alive, so each
        // keeps its state while switching.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setViewPager(mViewPager);
        // The first tab is shown first, so the scroll helper starts on it. pageListener moves the
        // target afterwards.
        mScrollableLayout.getHelper().setTarget(fragmentList.get(0));
        mViewPager.setOnPageChangeListener(pageListener);
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Starts the first load of detail, summary and group info while initViews is still
        // running.
        reloadData();
    }

    private void reloadData() {
        loadAllData();
    }

    private void refreshFragments() {
        // Fragments get the film id only after detail is loaded, so a new intent's id reaches them
        // with that film's detail.
        dynamicFragment.setMovieId(filmId);
        commentFragment.setMovieId(filmId);
        introductionFragment.setMovieId(filmId);
    }
    //</editor-fold>

    //<editor-fold desc="滚动监听">
    void onScrollChanged(int l, int t) {
        // Uses the first value from the scroll listener as the vertical offset and passes the
        // current theme along.
        onScrolled(l, themeStyle);
    }
    //</editor-fold>

    //<editor-fold desc="点击监听">
    @OnClick(R.id.back_view)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.share_view)
    void onShareClick() {
        // Share is reported before the request. The button stays unclickable for 400 ms to absorb
        // double taps.
        statistics.reportShareButton();
        disableClickTemporarily(mShareView);
        requestShare();
    }


    @OnClick(R.id.title_view)
    void onTitleClick() {
        // Acts only when the title shows group text (join tips or partake text). When the title
        // shows the film name after scrolling up, it does nothing.
        disableClickTemporarily(mTitleView);
        if (mTitleView != null) {
            String text = mTitleView.getText().toString();
            if (text.contains(joinGroupTips) || text.contains(partakeGroupText)) {
                statistics.reportIm();
                // Logged-out users go to login. Otherwise the group info is re-fetched with
                // joinPending set, and the join flow continues in onGroupInfoLoaded.
                if (!UserSession.isLoggedIn()) {
                    goToLogin();
                } else {
                    requestGroupForJoin();
                }
            }
        }
    }

    @OnClick(R.id.play_view)
    void onPlayClick() {
        // Does nothing without a video. Otherwise it opens the video list with the video id as
        // text and its source type.
        if (videoBean != null) {
            statistics.reportPoster();
            ActivityNavigator.openVideoRecommendList(this, -1L, String.valueOf(videoBean.getVideoId()), videoBean.getVideoSourceType());
        }
    }

    @OnClick(R.id.follow_view)
    void onFollowClick() {
        // Follow requires login. Otherwise toggleFollow either follows at once or asks before
        // unfollowing.
        if (!UserSession.isLoggedIn()) {
            goToLogin();
        } else {
            toggleFollow();
        }
    }

    @OnClick(R.id.film_review_view)
    void onFilmReviewClick() {
        statistics.reportCreateReview();
        if (!UserSession.isLoggedIn()) {
            goToLogin();
        } else {
            // The rate passed to the review screen is dropped (null) when detail or its basic part
            // is missing, when the film is sensitive, or when the summary's rate description is
            // empty.
            String rate = null;
            if (feedSummary != null) {
                rate = PercentFormat.formatPercent(feedSummary.getRecommendRate());
            }

            if (filmDetail == null || filmDetail.getBasic() == null || filmDetail.getBasic().isSensitiveStatus()) {
                rate = null;
            }

            if (feedSummary != null && TextUtils.isEmpty(feedSummary.getRecommendRateDesc())) {
                rate = null;
            }

            // The film id is parsed as a long here, so filmId is expected to hold digits.
            ActivityNavigator.openFilmReview(this, Long.parseLong(filmId), filmName, rate);
        }
    }

    @OnClick(R.id.buy_ticket_view)
    void onBuyTicketClick() {
        statistics.reportTicket();
        if (!UserSession.isLoggedIn()) {
            goToLogin();
        } else {
            // Opens a web page whose ticket path holds the user's location id and the film id,
            // routed through ApiUrls and titled with the app name.
            ActivityNavigator.openWebview(this, ApiUrls.route(String.format("https://ticket.example/theater/%s/movie/%s/", String.valueOf(UserSession.getLocationId()), filmId)), getString(R.string.app_name));
        }
    }

    @OnClick(R.id.recommend_view)
    void onRecommend() {
        // Vote buttons form a small state machine. From DEFAULT a tap sends RECOMMEND, and from
        // RECOMMEND it asks to cancel. From UN_RECOMMEND it asks to switch, and the UI changes
        // only after the server succeeds.
        statistics.reportRecommend();
        if (!UserSession.isLoggedIn()) {
            goToLogin();
            return;
        }

        // Disabled for 400 ms after login is checked, so a logged-out tap does not block the
        // button.
        disableClickTemporarily(mRecommendView);

        if (ReviewActionCallback.DEFAULT == recommendChoice) {
            applyRecommend();
        } else if (ReviewActionCallback.RECOMMEND == recommendChoice) {
            showCancelRecommendDialog();
        } else if (ReviewActionCallback.UN_RECOMMEND == recommendChoice) {
            showContraryDialog(ReviewActionCallback.RECOMMEND);
        }
    }

    @OnClick(R.id.not_recommend_view)
    void onUnRecommend() {
        // Mirror of onRecommend. From DEFAULT it sends UN_RECOMMEND, from RECOMMEND it confirms a
        // switch, and from UN_RECOMMEND it asks to cancel.
        statistics.reportNotRecommend();
        if (!UserSession.isLoggedIn()) {
            goToLogin();
            return;
        }

        disableClickTemporarily(mNotRecommendView);

        if (ReviewActionCallback.DEFAULT == recommendChoice) {
            applyUnRecommend();
        } else if (ReviewActionCallback.RECOMMEND == recommendChoice) {
            showContraryDialog(ReviewActionCallback.UN_RECOMMEND);
        } else if (ReviewActionCallback.UN_RECOMMEND == recommendChoice) {
            showCancelUnRecommendDialog();
        }
    }

    @OnClick(R.id.action_view)
    void onEmoticonIcon() {
        // The expression score screen needs a logged-in user. It receives the current recommend
        // rate and the film's identity.
        if (!UserSession.isLoggedIn()) {
            goToLogin();
            return;
        }

        openEmoticonScore();
    }
    //</editor-fold>

    //<editor-fold desc="弹出框">
    /**
     * 针对类型弹出对话框给用户提示
     *
     * @param actionCallback
     */
    private void showContraryDialog(final ReviewActionCallback actionCallback) {
        // Confirmation before flipping a vote to its opposite. actionCallback is the target state
        // to send, not the current one.
        final CommonTwoButtonDialog mDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        mDialog.setTitleText(getString(R.string.film_dialog_title_tips));
        mDialog.setMessageText(getString(R.string.film_contrary_recommend_tips));
        mDialog.setNegativeButton(getString(R.string.cancel), v -> dismissContraryDialog(mDialog, v));

        // The positive button dismisses the dialog and sends the target vote through
        // onContraryConfirmed. Cancel only dismisses.
        mDialog.setPositiveButton(getString(R.string.ok), v -> onContraryConfirmed(mDialog, actionCallback, v));

        mDialog.show();
    }

    /**
     * 取消反向操作弹窗
     *
     * @param dialog
     * @param v
     */
    static void dismissContraryDialog(CommonTwoButtonDialog dialog, View v) {
        // Negative-button handlers like this only dismiss. They are static because they need
        // nothing from the activity.
        dialog.dismiss();
    }

    /**
     * 确认反向操作弹窗
     *
     * @param mDialog
     * @param actionCallback
     * @param v
     */
    private void onContraryConfirmed(CommonTwoButtonDialog mDialog, ReviewActionCallback actionCallback, View v) {
        // Only RECOMMEND and UN_RECOMMEND are acted on. A DEFAULT target would just close the
        // dialog.
        mDialog.dismiss();

        if (ReviewActionCallback.RECOMMEND == actionCallback) {
            applyRecommend();
        } else if (ReviewActionCallback.UN_RECOMMEND == actionCallback) {
            applyUnRecommend();
        }
    }

    /**
     * 弹出取消推荐弹窗
     */
    private void showCancelRecommendDialog() {
        // Confirming sends DEFAULT to the server. The buttons reset only when that request
        // succeeds.
        CommonTwoButtonDialog mDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        mDialog.setTitleText(getString(R.string.film_dialog_title_tips));
        mDialog.setMessageText(getString(R.string.film_cancel_recommend_tips));
        mDialog.setNegativeButton(getString(R.string.cancel), v -> dismissCancelRecommendDialog(mDialog, v));
        mDialog.setPositiveButton(getString(R.string.ok), v -> confirmCancelRecommend(mDialog, v));
        mDialog.show();
    }

    /**
     * 取消推荐弹窗
     *
     * @param dialog
     * @param v
     */
    static void dismissCancelRecommendDialog(CommonTwoButtonDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 确定取消推荐弹窗
     *
     * @param mDialog
     * @param v
     */
    final void confirmCancelRecommend(CommonTwoButtonDialog mDialog, View v) {
        // After dismissing, a reset request is sent. resetDefaultState runs later, from the
        // success callback.
        mDialog.dismiss();
        resetRecommendState();
    }

    /**
     * 弹出取消不推荐弹窗
     */
    private void showCancelUnRecommendDialog() {
        // Same flow as the cancel-recommend dialog, for withdrawing a not-recommend vote.
        CommonTwoButtonDialog mDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        mDialog.setTitleText(getString(R.string.film_dialog_title_tips));
        mDialog.setMessageText(getString(R.string.film_cancel_un_recommend_tips));
        mDialog.setNegativeButton(getString(R.string.cancel), v -> dismissCancelUnRecommendDialog(mDialog, v));

        mDialog.setPositiveButton(getString(R.string.ok), v -> confirmCancelUnRecommend(mDialog, v));

        mDialog.show();
    }

    /**
     * 取消不推荐弹窗
     *
     * @param dialog
     * @param v
     */
    static void dismissCancelUnRecommendDialog(CommonTwoButtonDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 确定取消不推荐弹窗
     *
     * @param mDialog
     * @param v
     */
    final void confirmCancelUnRecommend(CommonTwoButtonDialog mDialog, View v) {
        mDialog.dismiss();

        resetRecommendState();
    }

    /**
     * 显示加入群聊弹出框
     */
    private void showJoinGroupDialog() {
        // Shown by handlePendingJoin for a non-member when the group has fewer than 500 people.
        CommonTwoButtonDialog mDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);

        mDialog.setTitleText(getString(R.string.film_dialog_title_tips));
        mDialog.setMessageText(getString(R.string.film_detail_join_group_chat_tips));
        mDialog.setNegativeButton(getString(R.string.cancel), v -> dismissJoinGroupDialog(mDialog, v));

        mDialog.setPositiveButton(getString(R.string.ok), v -> confirmJoinGroup(mDialog, v));

        mDialog.show();
    }

    /**
     * 取消加入群聊弹窗
     *
     * @param dialog
     * @param v
     */
    static void dismissJoinGroupDialog(CommonTwoButtonDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 确定加入群聊弹窗
     *
     * @param mDialog
     * @param v
     */
    final void confirmJoinGroup(CommonTwoButtonDialog mDialog, View v) {
        mDialog.dismiss();
        // requestJoinGroup reads groupInfo's id. It is set by then, because this dialog is
        // reachable only through handlePendingJoin, which checks groupInfo for null.
        requestJoinGroup();
    }

    /**
     * 弹出取消关注弹窗
     */
    private void showUnfollowDialog() {
        // Unfollow asks first. Follow, in toggleFollow, goes through without a dialog.
        CommonTwoButtonDialog mDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);

        mDialog.setTitleText(getString(R.string.film_dialog_title_tips));
        mDialog.setMessageText(getString(R.string.film_detail_cancel_follow_tips));
        mDialog.setNegativeButton(getString(R.string.cancel), v -> dismissUnfollowDialog(mDialog, v));

        mDialog.setPositiveButton(getString(R.string.ok), v -> confirmUnfollow(mDialog, v));

        mDialog.show();
    }

    /**
     * 取消取消关注弹窗
     *
     * @param dialog
     * @param v
     */
    static void dismissUnfollowDialog(CommonTwoButtonDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 取消关注
     *
     * @param mDialog
     * @param v
     */
    final void confirmUnfollow(CommonTwoButtonDialog mDialog, View v) {
        mDialog.dismiss();
        // Optimistic update: the follow flag and text flip before the request. requestFollow's
        // failure branch flips them back.
        feedSummary.setFollowStatus(false);
        setFollowText(false);
        requestFollow(false);
    }
    //</editor-fold>

    //<editor-fold desc="网络请求">
    /**
     * 重置推荐状态
     */
    private void resetRecommendState() {
        // These three helpers only map the enum to its numeric code (0, 1 or 2) for
        // requestRecommendState.
        requestRecommendState(ReviewActionCallback.DEFAULT.code);
    }

    /**
     * 请求推荐
     */
    private void applyRecommend() {
        requestRecommendState(ReviewActionCallback.RECOMMEND.code);
    }

    /**
     * 请求不推荐
     */
    private void applyUnRecommend() {
        requestRecommendState(ReviewActionCallback.UN_RECOMMEND.code);
    }

    /**
     * 加载所有数据
     */
    final void loadAllData() {
        // The three requests run independently and their results can arrive in any order. That is
        // why updatePercentView and the review, share and score paths check filmDetail and
        // feedSummary for null.
        requestFilmDetail();
        requestFeedSummary();
        requestGroupInfo();
    }

    private void requestFilmDetail() {
        // Only the detail request drives the loading, empty and error states. The summary and
        // group requests fill their parts silently.
        showLoading();
        filmRepository.getMovieDetail(filmId, new NetworkManager.NetworkListener<FilmDetailBean>() {
            @Override
            public void onSuccess(FilmDetailBean filmDetailBean, String showMsg) {
                hideLoading();
                logger.e("requestFilmDetail" + "电影详情 = " + filmDetailBean);
                // A successful but empty detail response shows the empty state instead of filling
                // the screen.
                if (filmDetailBean != null) {
                    onFilmDetailLoaded(filmDetailBean);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                hideLoading();
                // Retry from the error view reruns all three requests, not just the detail one.
                showError(v -> reloadAfterRetry(v));
            }

            final void reloadAfterRetry(View v) {
                loadAllData();
            }
        });
    }

    /**
     * 请求推荐指数
     */
    private void requestFeedSummary() {
        filmRepository.getFeedSummary(filmId, new NetworkManager.NetworkListener<FeedSummaryBean>() {
            @Override
            public void onSuccess(FeedSummaryBean feedSummaryBean, String showMsg) {
                logger.e("requestFeedSummary" + "推荐指数 = " + feedSummaryBean);
                if (feedSummaryBean != null) {
                    onFeedSummaryLoaded(feedSummaryBean);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // On failure the fans line is redrawn with no delta. If no summary was ever
                // loaded, this clears it to empty text.
                updateFansText(0);
            }
        });
    }

    /**
     * 请求推荐/不推荐
     */
    private void requestRecommendState(int recommendState) {
        // The vote is applied locally only on success, with a toast. recommendState is captured by
        // the callback, so the state applied is the one that was requested.
        filmRepository.setRecommendStatus(filmId, recommendState, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                logger.e("requestIsRecommend" + "请求推荐 = " + recommendState + " :: " + result);
                onRecommendResult(recommendState, result, true);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                logger.e("requestIsRecommend" + "请求推荐  onFailure :s: " + showMsg);
                // Failure changes no vote state. It only redirects to login when the server
                // message asks for it.
                handleRequestError(showMsg);
            }
        });
    }

    /**
     * 请求群聊信息
     */
    private void requestGroupInfo() {
        // Used both for the initial load and for a title tap. joinPending, set by
        // requestGroupForJoin, tells the callback which case it is.
        filmRepository.getGroupInfo(filmId, new NetworkManager.NetworkListener<GroupInfoBean>() {
            @Override
            public void onSuccess(GroupInfoBean groupInfoBean, String showMsg) {
                logger.e("requestGroupInfo" + "请求群聊信息 = " + groupInfoBean);
                if (groupInfoBean != null) {
                    onGroupInfoLoaded(groupInfoBean);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Clearing the flag here keeps a later successful load from unexpectedly opening
                // the join dialog.
                joinPending = false;
                logger.e("requestIsRecommend" + "请求推荐  onFailure :s: " + showMsg);
                ToastUtils.showShortToast(showMsg);
                handleRequestError(showMsg);
            }
        });
    }

    /**
     * 请求加入群组
     */
    private void requestJoinGroup() {
        // Success opens the chat with the stored groupInfo's id. The returned bean and message are
        // not examined.
        filmRepository.getGroupInfoById(groupInfo.getGroupId(), new NetworkManager.NetworkListener<GroupInfoBean>() {
            @Override
            public void onSuccess(GroupInfoBean groupInfoBean, String showMsg) {
                onJoinGroupLoaded(groupInfoBean, showMsg);
            }

            void onJoinGroupLoaded(GroupInfoBean groupInfoBean, String showMsg) {
                openGroupChat();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * 请求关注
     */
    private void requestFollow(boolean isFollow) {
        // Success re-applies the requested state and adjusts the fan count by one. Failure applies
        // the opposite, undoing the optimistic flip made before the request.
        followManager.followByType(isFollow, 1, Long.valueOf(filmId), new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                onFollowLoaded(isFollow, result, showMsg);
            }

            void onFollowLoaded(boolean isFollow, String result, String showMsg) {
                updateFollowState(isFollow);
                ToastUtils.showShortToast(showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Reverting also calls updateFansText with the opposite delta. With followed false
                // and a failed follow, that is -1, which leaves the count at the server value.
                updateFollowState(!isFollow);
                ToastUtils.showShortToast(showMsg);
            }
        });
    }

    // 请求分享
    private void requestShare() {
        // The share dialog opens only after share content arrives; failure just shows the message.
        shareManager.getShareContent(Long.valueOf(filmId), 1, new NetworkManager.NetworkListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean, String showMsg) {
                onShareContentLoaded(shareBean, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
            }

            void onShareContentLoaded(ShareBean shareBean, String showMsg) {
                shareFilm(shareBean);
            }
        });
    }

    /**
     * 关注/取消关注
     */
    private void toggleFollow() {
        // Without a loaded summary, the follow state is unknown and the tap does nothing.
        if (feedSummary != null) {
            if (feedSummary.isFollowStatus()) {
                statistics.reportDisfollow();
                showUnfollowDialog();
            } else {
                statistics.reportFollow();
                //点击关注
                feedSummary.setFollowStatus(true);
                // Text changes before the request; requestFollow's callbacks settle the final
                // state.
                setFollowText(true);
                requestFollow(true);
            }
        }
    }

    /**
     * 更新关注状态
     *
     * @param isFollow
     */
    private void updateFollowState(boolean isFollow) {
        // Feeds +1 or -1 into updateFansText, which decides against the load-time followed flag
        // whether the count really moves.
        if (feedSummary != null) {
            feedSummary.setFollowStatus(isFollow);
            setFollowText(isFollow);
            updateFansText(isFollow ? 1 : -1);
        }
    }
    //</editor-fold>

    //<editor-fold desc="网络回调">
    /**
     * 群组
     *
     * @param groupInfoBean
     */
    private void onGroupInfoLoaded(GroupInfoBean groupInfoBean) {
        // A pending join is handled before the title text is updated, so the dialog or chat uses
        // this fresh group data.
        groupInfo = groupInfoBean;
        if (joinPending) {
            joinPending = false;
            handlePendingJoin();
        }

        // Small groups get the generic partake text. For example, count 2 shows partakeGroupText,
        // while count 8 shows the join-group string with 8 filled in. onTitleClick recognises
        // either form.
        if (groupInfo.getCount() < 3) {
            titleText = partakeGroupText;
        } else {
            titleText = getString(R.string.film_detail_join_group, groupInfo.getCount());
        }

        mTitleView.setText(titleText);
    }

    private void handleRequestError(String showMsg) {
        // The only recovery for request errors: a message containing the login prompt text sends
        // the user to login. Other messages are ignored here.
        if (!TextUtils.isEmpty(showMsg) && showMsg.contains("请登录")) {
            goToLogin();
        }
    }

    /**
     * 发布影评成功后更新推荐状态
     *
     * @param reviewSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReviewSuccessEvent reviewSuccessEvent) {
        // Maps the review event's flag to a local code. Event 0 becomes state 2 (not recommended),
        // 1 becomes 1 (recommended), and anything else becomes 0 (reset). No toast is shown.
        int rate = 0;
        //recommendSate 为1说明是推荐 0 为不推荐
        if (reviewSuccessEvent.recommendSate == 0) {
            rate = 2;
        } else if (reviewSuccessEvent.recommendSate == 1) {
            rate = 1;
        }
        applyRecommendState(rate, false);
    }

    /**
     * 是否推荐
     *
     * @param recommendState 0为默认状态 1为推荐 2为不推荐
     */
    private void onRecommendResult(int recommendState, String msg, boolean showMsg) {
        // The server result string is not used; only the requested state and the toast flag
        // matter.
        applyRecommendState(recommendState, showMsg);
    }

    /**
     * 是否推荐
     *
     * @param recommendState 0为默认状态 1为推荐 2为不推荐
     * @param showMsg
     */
    private void applyRecommendState(int recommendState, boolean showMsg) {
        // The state is recorded, then one of three view updates runs. A code outside 0–2 is stored
        // but changes no buttons.
        recommendStatus = recommendState;
        if (recommendState == ReviewActionCallback.DEFAULT.code) {
            //重置按钮状态
            resetDefaultState();
        } else if (recommendState == ReviewActionCallback.RECOMMEND.code) {
            //赞成
            setRecommendedState(showMsg);
        } else if (recommendState == ReviewActionCallback.UN_RECOMMEND.code) {
            //反对
            setUnRecommendedState(showMsg);
        }
    }

    @Override
    public void showUnLogin(View.OnClickListener listener) {
        super.showUnLogin(listener);
    }

    /**
     * 填充界面数据
     *
     * @param filmDetail
     */
    private void onFilmDetailLoaded(FilmDetailBean filmDetail) {
        // Detail is kept for later checks: sensitivity, the image for sharing and scoring, and the
        // guide mask.
        this.filmDetail = filmDetail;

        FilmDetailBean.BasicBean basicBean = filmDetail.getBasic();
        if (basicBean != null) {
            /**
             * 根据图片判断主题样式
             */
            if (TextUtils.isEmpty(basicBean.getBigImage())) {
                // An empty big image means the light theme with a blurred thumbnail. Any big image
                // means the dark theme.
                themeStyle = ThemeStyle.THEME_STYLE_LIGHT;
            } else {
                themeStyle = ThemeStyle.THEME_STYLE_DARK;
            }

            // The theme must be applied before updateBasicInfo, which branches on themeStyle to
            // pick how the cover is loaded.
            applyTheme();

            refreshFragments();

            //填充基础数据
            updateBasicInfo(basicBean);

            //填充视频
            updateVideo(basicBean.getVideo());

            //是否开启用户可操作 敏感电影
            setActionBarExpanded(!basicBean.isSensitiveStatus());

            //是否开启用户可评论
            setReviewEnabled(basicBean.isSensitiveStatus() ? false : true);

            //购票
            updateBuyTicket(basicBean);

            //fragment数据填充
            updateCastList(basicBean);

            //新手引导
            showMaskIfNeeded();
        }
    }

    /**
     * 更新购票按钮状态
     *
     * @param basic
     */
    private void updateBuyTicket(FilmDetailBean.BasicBean basic) {
        // The button shows only when both the ticket flag and a release date exist.
        if (basic.isIsTicket() && !TextUtils.isEmpty(basic.getReleaseDate())) {
            mBuyTicketView.setVisibility(View.VISIBLE);
            // Release date compared with the last known server time. A date still ahead shows the
            // pre-sale label, and a reached or past date shows the buy label.
            long releaseDate = MTimeUtils.parse(basic.getReleaseDate()).getTime();
            if (MTimeUtils.getLastServerTime() < releaseDate) {
                mBuyTicketView.setText(R.string.film_detail_ticket_pre_sale);
            } else {
                mBuyTicketView.setText(R.string.film_detail_buy_ticket);
            }
        } else {
            //隐藏不可买票
            mBuyTicketView.setVisibility(View.GONE);
        }
    }

    /**
     * 填充数据
     *
     * @param basicBean
     */
    private void updateBasicInfo(FilmDetailBean.BasicBean basicBean) {
        // The display name falls back from the local name to the English name, then to empty. The
        // second line always shows the English name, even when it was used as the display name.
        String name = basicBean.getName();
        String nameEn = basicBean.getNameEn();

        if (!TextUtils.isEmpty(name)) {
            filmName = name;
        } else if (!TextUtils.isEmpty(nameEn)) {
            filmName = nameEn;
        } else {
            filmName = "";
        }

        mFilmNameCn.setText(filmName);
        mFilmNameEn.setText(nameEn);

        // 类型/上映时间
        StringBuilder builder = new StringBuilder();
        List<String> type = basicBean.getType();
        if (type != null) {
            // At most three genres are joined with "/". For example, [Action, Drama, Comedy, War]
            // becomes "Action/Drama/Comedy".
            int size = type.size() < 3 ? type.size() : 3;
            for (int i = 0; i < size; i++) {
                builder.append(type.get(i));
                if (i < size - 1) {
                    builder.append("/");
                }
            }
        }

        String date = MTimeUtils.getFormatDay(MTimeUtils.parse(basicBean.getReleaseDate()));
        //时长
        String mins = basicBean.getMins();
        // Without a duration the line is just the genres. With one, both go into the
        // film_detail_type format, duration first.
        if (TextUtils.isEmpty(mins)) {
            mFilmType.setText(builder);
        } else {
            mFilmType.setText(getString(R.string.film_detail_type, mins, builder.toString()));
        }

        mFilmShowtime.setText(getString(R.string.film_detail_showtime, date));

        // All cover loading depends on the thumbnail URL. When it is empty, nothing is loaded even
        // if a big image exists.
        String img = basicBean.getImg();
        if (!TextUtils.isEmpty(img)) {
            mBigCoverView.setPadding(0, 0, 0, 0);

            if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
                // Dark theme: the thumbnail view is hidden and the big image is loaded at the full
                // cover size into the big cover view.
                mCoverView.setVisibility(View.GONE);

                //大图
                ImageHelper.with(this, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(coverWidth, coverHeight)
                        .placeholder(R.drawable.default_image_400x600)
                        .view(mBigCoverView)
                        .load(basicBean.getBigImage())
                        .showload();
            } else {
                // Light theme: both views get the placeholder first. The thumbnail is then loaded
                // at 190 × 285 dp, and its callback supplies the background.
                mCoverView.setVisibility(View.VISIBLE);

                mBigCoverView.setImageResource(R.drawable.default_image_400x600);
                mCoverView.setImageResource(R.drawable.default_image_400x600);

                // 封面图
                ImageHelper.with(this, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(thumbWidth, thumbHeight)
                        .placeholder(R.drawable.default_image_400x600)
                        .error(R.drawable.default_image_400x600)
                        .callback(new ImageShowLoadCallback() {
                            @Override
                            public void onLoadCompleted(Bitmap bitmap) {
                                // The loaded thumbnail is blurred through BitmapUtils and becomes
                                // the big cover background. A null result leaves the placeholder
                                // in place.
                                Bitmap blur = BitmapUtils.blurBitmap(FilmDetailActivity.this, bitmap, 25);
                                if (blur != null) {
                                    mBigCoverView.setImageBitmap(blur);
                                }
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        })
                        .view(mCoverView)
                        .load(img)
                        .showload();
            }
        }
    }

    /**
     * 是否显示视频
     *
     * @param videoBean
     */
    private void updateVideo(FilmDetailBean.BasicBean.VideoBean videoBean) {
        // The play button needs a nonzero video id. A null video also clears the field, so
        // onPlayClick then does nothing.
        this.videoBean = videoBean;
        if (videoBean == null || videoBean.getVideoId() == 0) {
            setPlayVisible(false);
        } else {
            setPlayVisible(true);
        }
    }

    /**
     * 设置播放按钮
     *
     * @param visible
     */
    private void setPlayVisible(boolean visible) {
        mPlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 影片简介、导演和演员
     *
     * @param basicBean
     */
    private void updateCastList(FilmDetailBean.BasicBean basicBean) {
        // The introduction tab gets the story and one list of people. The director comes first,
        // only when its id is nonzero, followed by all actors in order.
        introductionFragment.setStoryText(basicBean.getStory());
        List<ActorBean> actorBeanList = new ArrayList<>();
        FilmDetailBean.BasicBean.DirectorBean director = basicBean.getDirector();
        List<FilmDetailBean.BasicBean.ActorsBean> actors = basicBean.getActors();

        if (director != null && director.getDirectorId() != 0) {
            actorBeanList.add(ActorBean.clone(director));
        }

        if (actors != null && !actors.isEmpty()) {
            for (FilmDetailBean.BasicBean.ActorsBean actorsBean : actors) {
                actorBeanList.add(ActorBean.clone(actorsBean));
            }
        }

        introductionFragment.setActors(actorBeanList);
    }

    /**
     * 推荐比
     *
     * @param feedSummaryBean
     */
    private void onFeedSummaryLoaded(FeedSummaryBean feedSummaryBean) {
        // Stores the summary and snapshots the server's follow status into followed before any
        // delta is applied to the fans line.
        feedSummary = feedSummaryBean;
        followed = feedSummaryBean.isFollowStatus();
        updateFansText(0);
        // The load-time vote is applied first; refreshRecommendCounts then rewrites both counts
        // with the raw server totals.
        applyRecommendState(feedSummaryBean.getRecommendStatus(), false);

        //刷新赞成比数据
        refreshRecommendCounts();

        //更新推荐指数
        updatePercentView();

        //更新关注状态
        setFollowText(feedSummaryBean.isFollowStatus());
    }
    //</editor-fold>

    //<editor-fold desc="界面数据刷新">
    /**
     * 设置评分界面数据
     *
     * @param countDifference
     */
    private void updateFansText(int countDifference) {
        // Worked example for followCount 120. When loaded unfollowed, following passes +1 and
        // shows 121, and unfollowing shows 120. When loaded followed, the server count already
        // includes the user: -1 shows 119, and +1 keeps 120.
        if (feedSummary != null) {
            String followersCount = feedSummary.getFollowCountDesc();
            String dynamicCount = feedSummary.getFeedCountDesc();
            long num = 0;
            if (countDifference != 0) {
                if (followed) {
                    if (countDifference < 0) {
                        num = feedSummary.getFollowCount() + countDifference;
                    } else {
                        num = feedSummary.getFollowCount();
                    }
                } else {
                    if (countDifference > 0) {
                        num = feedSummary.getFollowCount() + countDifference;
                    } else {
                        num = feedSummary.getFollowCount();
                    }
                }

                // Adjusted counts at or below zero show "0" and up to 10000 show the number. Above
                // 10000 the server's description text is kept.
                if (num <= 0) {
                    followersCount = "0";
                } else if (num <= 10000) {
                    followersCount = String.valueOf(num);
                }
            }

            // Chooses among four outputs: empty when both texts are empty, dynamics only, fans
            // only, or both in one format string.
            if (TextUtils.isEmpty(followersCount) && TextUtils.isEmpty(dynamicCount)) {
                mFilmFansDynamic.setText("");
            } else if (TextUtils.isEmpty(followersCount)) {
                mFilmFansDynamic.setText(getString(R.string.film_dynamic, dynamicCount));
            } else if (TextUtils.isEmpty(dynamicCount)) {
                mFilmFansDynamic.setText(getString(R.string.film_fans, followersCount));
            } else {
                mFilmFansDynamic.setText(getString(R.string.film_fans_dynamic, followersCount, dynamicCount));
            }
        } else {
            mFilmFansDynamic.setText("");
        }
    }

    /**
     * 设置百分比view
     */
    private void updatePercentView() {
        // The badge needs at least 100 votes and a non-sensitive film. Its text is filled only
        // when the rate description is non-empty.
        boolean hasEnoughRatings = hasEnoughRatings();
        boolean sensitive = filmDetail != null && filmDetail.getBasic() != null && filmDetail.getBasic().isSensitiveStatus();
        setPercentVisible(hasEnoughRatings && !sensitive);

        if (hasEnoughRatings && feedSummary != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mFilmPercentCircleProgress.setVisibility(View.GONE);
                percentView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(feedSummary.getRecommendRateDesc())) {
                    // The description is read as a percentage and scaled to a fraction: "87.5"
                    // becomes 0.875.
                    percentView.setTextPercent(Float.valueOf(feedSummary.getRecommendRateDesc()) / 100);
                }
            } else {
                if (percentView != null) {
                    percentView.setVisibility(View.GONE);
                }
                mFilmPercentCircleProgress.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(feedSummary.getRecommendRateDesc())) {
                    // The description is read as a number and its whole part is used, so decimal
                    // text such as "87.5" gives 87.
                    mFilmPercentCircleProgress.setProgress(Float.valueOf(feedSummary.getRecommendRateDesc()).intValue());
                }
                mFilmPercentCircleProgress.setBgColor(getResources().getColor(R.color.translate));
                mFilmPercentCircleProgress.setRingColor(getResources().getColor(R.color.color_33FEC435));
                mFilmPercentCircleProgress.setMaxTextSize(100);
            }
        }
    }

    /**
     * 重置状态  还原到默认状态
     */
    private void resetDefaultState() {
        if (ReviewActionCallback.RECOMMEND == recommendChoice) {

        } else if (ReviewActionCallback.UN_RECOMMEND == recommendChoice) {

        }
        // Unselects both buttons and shows counts with no added vote. For a load-time RECOMMEND,
        // (0,0) displays one fewer recommend, because the user's vote is withdrawn.
        recommendChoice = ReviewActionCallback.DEFAULT;
        deselectRecommendView();
        deselectUnRecommendView();
        updateRecommendCounts(0, 0);
    }

    /**
     * 设置推荐状态
     *
     * @param showMsg
     */
    private void setRecommendedState(boolean showMsg) {
        // The toast appears only for server-confirmed votes. Load-time sync and event updates pass
        // false.
        if (showMsg) {
            ToastUtils.showShortToast(R.string.film_recommend_success_tips);
        }

        if (ReviewActionCallback.UN_RECOMMEND == recommendChoice) {
        }
        recommendChoice = ReviewActionCallback.RECOMMEND;
        deselectUnRecommendView();
        selectRecommendView();
        updateRecommendCounts(1, 0);
    }

    /**
     * 设置不推荐状态
     *
     * @param showMsg
     */
    private void setUnRecommendedState(boolean showMsg) {
        if (showMsg) {
            ToastUtils.showShortToast(R.string.film_un_recommend_success_tips);
        }

        if (ReviewActionCallback.RECOMMEND == recommendChoice) {
        }
        recommendChoice = ReviewActionCallback.UN_RECOMMEND;
        deselectRecommendView();
        selectUnRecommendView();
        updateRecommendCounts(0, 1);
    }

    /**
     * 选中赞成
     */
    private void selectRecommendView() {
        // All four views of a button share the selected flag, so their selector drawables and
        // colors switch together.
        mRecommendView.setSelected(true);
        mRecommendIconView.setSelected(true);
        mRecommendLabelView.setSelected(true);
        mRecommendCountView.setSelected(true);
    }

    /**
     * 选中反对
     */
    private void selectUnRecommendView() {
        mNotRecommendView.setSelected(true);
        mNotRecommendIconView.setSelected(true);
        mNotRecommendLabelView.setSelected(true);
        mNotRecommendCountView.setSelected(true);
    }

    /**
     * 取消赞成
     */
    private void deselectRecommendView() {
        // Counterpart of selectRecommendView; setRecommendedState and resetDefaultState use it to
        // clear the recommend button.
        mRecommendView.setSelected(false);
        mRecommendIconView.setSelected(false);
        mRecommendLabelView.setSelected(false);
        mRecommendCountView.setSelected(false);
    }

    /**
     * 取消反对
     */
    private void deselectUnRecommendView() {
        mNotRecommendView.setSelected(false);
        mNotRecommendIconView.setSelected(false);
        mNotRecommendLabelView.setSelected(false);
        mNotRecommendCountView.setSelected(false);
    }

    /**
     * 更新有效的赞成比文本
     *
     * @param currentRecommendCount   当前赞成的变化量
     * @param currentUnRecommendCount 当前反对变化量
     */
    private void updateRecommendCounts(int currentRecommendCount, int currentUnRecommendCount) {
        // Button counts are shown only when recommend plus not-recommend reaches 1000; below that
        // both are blank. The counts are the server total plus the given delta; the server total
        // already holds the vote the user had at load time (feedSummary's recommend status).
        if (feedSummary != null) {
            if (hasManyRatings()) {
                // (-1,-1) marks a plain refresh, which shows both server totals unchanged.
                if (currentRecommendCount == -1 && currentUnRecommendCount == -1) {
                    mRecommendCountView.setText(formatRecommendCount(0));
                    mNotRecommendCountView.setText(formatUnRecommendCount(0));
                } else {
                    // Example with 1500 recommends and a load-time RECOMMEND. Reset passes 0 and
                    // shows 1499; re-recommending passes 1 and shows 1500. With a load-time
                    // DEFAULT, recommending passes 1 and shows 1501.
                    if (currentRecommendCount == 0 && feedSummary.getRecommendStatus() == ReviewActionCallback.RECOMMEND.code) {
                        //取消赞成
                        mRecommendCountView.setText(formatRecommendCount(-1));
                    } else if (currentRecommendCount == 1 && feedSummary.getRecommendStatus() == ReviewActionCallback.RECOMMEND.code) {
                        //重新赞成,次数不变
                        mRecommendCountView.setText(formatRecommendCount(0));
                    } else {
                        mRecommendCountView.setText(formatRecommendCount(currentRecommendCount));
                    }

                    if (currentUnRecommendCount == 0 && feedSummary.getRecommendStatus() == ReviewActionCallback.UN_RECOMMEND.code) {
                        mNotRecommendCountView.setText(formatUnRecommendCount(-1));
                    } else if (currentUnRecommendCount == 1 && feedSummary.getRecommendStatus() == ReviewActionCallback.UN_RECOMMEND.code) {
                        //重新反对,次数不变
                        mNotRecommendCountView.setText(formatUnRecommendCount(0));
                    } else {
                        mNotRecommendCountView.setText(formatUnRecommendCount(currentUnRecommendCount));
                    }
                }
            } else {
                mRecommendCountView.setText("");
                mNotRecommendCountView.setText("");
            }
        }
    }

    /**
     * 刷新赞同比数据
     */
    private void refreshRecommendCounts() {
        // Shows raw server totals with no local vote applied; run right after the summary loads.
        updateRecommendCounts(-1, -1);
    }

    /**
     * 是否有有效的赞成数量
     *
     * @return
     */
    private boolean hasEnoughRatings() {
        // Threshold for showing the percentage. For example, 60 recommends plus 50 not-recommends
        // is 110, which passes.
        return feedSummary != null && (feedSummary.getRecommendCount() + feedSummary.getUnRecommendCount()) >= 100;
    }

    /**
     * 是否有大量评价数量（>=1000 时在按钮上显示数量）
     *
     * @return
     */
    private boolean hasManyRatings() {
        // Button-count threshold. For example, 600 + 500 = 1100 shows counts, while 110 votes
        // shows a percentage but blank counts.
        return feedSummary != null && (feedSummary.getRecommendCount() + feedSummary.getUnRecommendCount()) >= 1000;
    }

    /**
     * 更新按钮上的推荐数量
     *
     * @param currentRecommendCount
     * @return
     */
    private String formatRecommendCount(int currentRecommendCount) {
        if (feedSummary == null) {
            return "";
        }

        // The server total plus the local delta. At 10000 or more the server's description is
        // shown instead, so 9999 + 1 shows getRecommendCountDesc().
        long recommendCount = (long) (feedSummary.getRecommendCount() + currentRecommendCount);
        String recommendCountText = "";
        if (recommendCount >= 10000) {
            recommendCountText = feedSummary.getRecommendCountDesc();
        } else {
            recommendCountText = String.valueOf(recommendCount);
        }

        return recommendCountText;
    }

    /**
     * 更新按钮上的反对数量
     *
     * @param currentUnRecommendCount
     * @return
     */
    private String formatUnRecommendCount(int currentUnRecommendCount) {
        if (feedSummary == null) {
            return "";
        }

        long unRecommendCount = (long) (feedSummary.getUnRecommendCount() + currentUnRecommendCount);
        String unRecommendCountText = "";
        if (unRecommendCount >= 10000) {
            unRecommendCountText = feedSummary.getUnRecommendCountDesc();
        } else {
            unRecommendCountText = String.valueOf(unRecommendCount);
        }

        return unRecommendCountText;
    }

    /**
     * 设置关注文字
     *
     * @param isFollow
     */
    private void setFollowText(boolean isFollow) {
        // Only the label changes; the follow state itself lives in feedSummary.
        if (isFollow) {
            mFollowView.setText("已关注");
        } else {
            mFollowView.setText("+关注");
        }
    }
    //</editor-fold>

    //<editor-fold desc="其他方法处理">
    /**
     * 跳转到登录页面
     */
    private void goToLogin() {
        ActivityNavigator.openLogin(this);
    }

    /**
     * 获取群聊
     */
    private void requestGroupForJoin() {
        // Marks a join as pending and re-fetches group info, so membership and size are checked
        // against fresh data in onGroupInfoLoaded.
        String text = mTitleView.getText().toString();
        if (text.contains(joinGroupTips) || text.contains(partakeGroupText)) {
            joinPending = true;
            requestGroupInfo();
        }
    }

    /**
     * 处理加入群聊
     */
    private void handlePendingJoin() {
        // Members go straight to the chat. Non-members see the join dialog unless the group
        // already has 500 or more people.
        if (groupInfo != null) {
            boolean isMember = groupInfo.isIsMember();
            int count = groupInfo.getCount();
            if (isMember) {
                //是群成员
                openGroupChat();
            } else {
                // At 500 or more the join ends with a full-group toast, and the pending flag is
                // cleared.
                if (count >= 500) {
                    //群人数已满
                    joinPending = false;
                    ToastUtils.showShortToast(R.string.film_detail_group_is_full);
                } else {
                    //非群成员
                    showJoinGroupDialog();
                }
            }
        }
    }

    /**
     * 打开表情评分界面
     */
    private void openEmoticonScore() {
        // The score screen gets the recommend rate when a summary exists, plus the film id, name
        // and poster image. The selected flag is set from hasEnoughRatings (at least 100 votes).
        ScoreInfo scoreInfo = new ScoreInfo();

        if (feedSummary != null) {
            //推荐指数
            scoreInfo.setScore((float) feedSummary.getRecommendRate());
        }

        // The film id is carried in grade (a long, as film ids are).
        scoreInfo.setGrade(Long.valueOf(filmId));
        scoreInfo.setTitle(filmName);

        if (filmDetail != null) {
            //电影图片
            scoreInfo.setContent(filmDetail.getBasic().getImg());
        }

        //是否有有效的赞成数量
        scoreInfo.setSelected(hasEnoughRatings());
        ActivityNavigator.openExpressionScore(this, scoreInfo);
    }

    /**
     * 打开群聊界面
     */
    private void openGroupChat() {
        // Opens the group chat with the stored group id; without group info nothing happens.
        if (groupInfo != null) {
            ActivityNavigator.openIMChat(this, ImConstants.ChatType.GroupChat, groupInfo.getGroupId());
        }
    }

    /**
     * 调起分享界面
     */
    private void shareFilm(ShareBean shareBean) {
        // Share data is collected from whatever has loaded. The id and name are always set, while
        // the image and follower text are set only when detail or summary exist.
        FilmDetailShareBean filmDetailShareBean = new FilmDetailShareBean();
        filmDetailShareBean.filmId = filmId;
        filmDetailShareBean.name = filmName;
        if (filmDetail != null && filmDetail.getBasic() != null) {
            filmDetailShareBean.image = filmDetail.getBasic().getImg();
        }
        // Preview images come from the dynamic tab's current content.
        filmDetailShareBean.discussImageUrls = dynamicFragment.getPreviewImages();
        if (feedSummary != null) {
            filmDetailShareBean.followersCount = feedSummary.getFollowCountDesc();
        }
        if (filmDetail != null
                && filmDetail.getBasic() != null
                && !filmDetail.getBasic().isSensitiveStatus()
                && feedSummary != null) {
            // The rate is included only for non-sensitive films. It is scaled from a fraction and
            // truncated: 0.873 becomes 87.3, then "87".
            filmDetailShareBean.recommendRate = String.valueOf(Double.valueOf(feedSummary.getRecommendRate() * 100).intValue());
        }

        // Platform results and dialog closing are passed back as method references, for reporting
        // and result display.
        ShareHelper.showFilmShareDialog(this, filmDetailShareBean, shareBean, this::onShareResult, this::onShareClosed);
    }

    /**
     * 分享回调
     *
     * @param platform 分享平台
     * @param e        错误信息
     */
    private void onShareResult(SharePlatform platform, MErrorModel e) {
        // Each platform result is reported before the platform's success or error message is
        // shown.
        statistics.reportSharePlatform(platform);
        ShareHelper.showShareResult(this, platform, e);
    }

    /**
     * 关闭分享
     */
    final void onShareClosed() {
        // The close is reported without a specific close way.
        statistics.reportClose((StatisticEnum.EnumCloseWay) null);
    }

    /**
     * 设置状态栏样式
     */
    private void initStatusBar() {
        // From KitKat on, the status bar is made transparent and mActionBarView takes its place,
        // so onScrolled can color that view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setCompatColorWithView(this, Color.TRANSPARENT, mActionBarView);
        }
    }
    //</editor-fold>

    //<editor-fold desc="更新样式">
    /**
     * 滚动更新UI
     *
     * @param scrollY
     * @param themeStyle
     */
    private void onScrolled(int scrollY, ThemeStyle themeStyle) {
        //透明度随滚动距离变化
        int alpha = (int) (0.39384615F * scrollY);

        logger.d("currentY = " + scrollY + ", alpha = " + alpha);
        // The alpha above reaches 255 at exactly this offset (0.39384615 × 650 ≈ 255.99, cast to
        // 255). The bar therefore becomes fully opaque where scrollUp flips to true.
        boolean scrollUp = scrollY > 650;

        //导航栏view变化颜色
        updateActionBarColor(alpha, themeStyle);

        //状态栏文字颜色变化
        updateStatusBarStyle(scrollUp, themeStyle);

        // Icons and title color depend on the same scrollUp flag, so they switch together with the
        // status bar mode.
        updateTitleStyle(scrollUp, themeStyle);

        updateTitleText(scrollUp);

        // Runs last, so its visibility rule overrides the one updateTitleText just applied.
        updateTitleVisibility(scrollY);
    }

    /**
     * 更新actionBar颜色
     *
     * @param alpha
     * @param themeStyle
     */
    private void updateActionBarColor(int alpha, ThemeStyle themeStyle) {
        // Color alpha grows with scroll and is capped at 255 by the helpers: black for the dark
        // theme, white for the light one.
        int color;
        if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
            color = getDarkColor(alpha);
        } else {
            color = getLightColor(alpha);
        }
        // The action bar view is recolored only from Lollipop on. On older devices it keeps the
        // color set in initStatusBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setColorWithView(this, color, mActionBarView);
        }
    }

    /**
     * 更新状态栏颜色
     *
     * @param scrollUp
     * @param themeStyle
     */
    private void updateStatusBarStyle(boolean scrollUp, ThemeStyle themeStyle) {
        // Only the light theme switches the status bar mode. The dark theme keeps the initial
        // non-light mode.
        if (ThemeStyle.THEME_STYLE_LIGHT == themeStyle) {
            // statusBarLight caches the last mode, so the system calls happen only when the
            // threshold is crossed, not on every scroll event.
            if (scrollUp != statusBarLight) {
                if (scrollUp) {
                    StatusBarUtils.setLightStatusBarMode(this);
                } else {
                    StatusBarUtils.clearLightStatusBarMode(this);
                }
                statusBarLight = scrollUp;
            }
        }
    }

    /**
     * 更新标题icon颜色
     *
     * @param scrollUp
     * @param themeStyle
     */
    private void updateTitleStyle(boolean scrollUp, ThemeStyle themeStyle) {
        // The dark theme keeps white icons and title at every offset. The light theme uses dark
        // icons once scrolled past the threshold, where the white bar sits behind them.
        if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
            mBackView.setImageResource(R.drawable.common_icon_title_bar_back_white);
            mShareView.setImageResource(R.drawable.common_icon_title_bar_share_white);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTitleView.setTextColor(getColor(R.color.white));
            } else {
                mTitleView.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            if (scrollUp) {
                mBackView.setImageResource(R.drawable.g_icon_title_bar_back);
                mShareView.setImageResource(R.drawable.common_icon_title_bar_share);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTitleView.setTextColor(getColor(R.color.color_39332f));
                } else {
                    mTitleView.setTextColor(getResources().getColor(R.color.color_39332f));
                }
            } else {
                mBackView.setImageResource(R.drawable.common_icon_title_bar_back_white);
                mShareView.setImageResource(R.drawable.common_icon_title_bar_share_white);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTitleView.setTextColor(getColor(R.color.white));
                } else {
                    mTitleView.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * 更新标题
     *
     * @param scrollUp
     */
    private void updateTitleText(boolean scrollUp) {
        // Past the threshold the title shows the film name at 18sp with no background. Before it,
        // the title holds the group text at 13sp on its pill background, hidden.
        if (scrollUp) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setBackground(null);
            mTitleView.setText(filmName);
            mTitleView.setTextSize(18);
        } else {
            mTitleView.setVisibility(View.GONE);
            mTitleView.setBackgroundResource(R.drawable.shape_title_bg);
            mTitleView.setText(titleText);
            mTitleView.setTextSize(13);
        }
    }

    /**
     * 更新标题显示
     */
    private void updateTitleVisibility(int scrollY) {
        //滚动到一定距离标题隐藏
        if (scrollY > 50 && scrollY < 150) {
            // Example: at 30px updateTitleText has hidden the title and neither branch here runs,
            // so it stays hidden. Only an offset of exactly 0 shows the group pill again.
            mTitleView.setVisibility(View.GONE);
        } else if (scrollY == 0) {
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 白色背景色，透明度最大255
     */
    public int getLightColor(int alpha) {
        // Alpha is clamped to 255 because onScrolled's alpha keeps growing past 650px.
        return Color.argb(alpha > 255 ? 255 : alpha, 255, 255, 255);
    }

    /**
     * 黑色背景色，透明度最大255
     */
    public int getDarkColor(int alpha) {
        return Color.argb(alpha > 255 ? 255 : alpha, 0, 0, 0);
    }

    private void disableClickTemporarily(final View v) {
        // Blocks further taps for 400 ms, then restores them through a delayed post on the same
        // view.
        v.setClickable(false);
        v.postDelayed(() -> enableClick(v), 400);
    }

    /**
     * Static so the delayed runnable holds only the view, not the activity.
     */
    private static void enableClick(View v) {
        v.setClickable(true);
    }
    //</editor-fold>

    //<editor-fold desc="表情评分回调">
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpressionScorePublish(FlagHolder eventPubish) {
        // A published expression score jumps to tab 1 (comments) and marks the vote as recommended
        // when enabled, otherwise as not recommended, without a toast.
        mViewPager.setCurrentItem(1);
        int state = eventPubish.isEnabled() ? 1 : 2;

        //显示推荐状态
        applyRecommendState(state, false);
    }
    //</editor-fold>

    //<editor-fold desc="新手引导">
    /**
     * 新手引导
     * <p>
     * 1.判断电影详情已加载且非敏感影片
     * 2.判断是否已显示过引导
     */
    private void showMaskIfNeeded() {
        // Runs from initViews before any detail exists, so it does nothing then. It runs again
        // after detail loads, where loaded non-sensitive films pass on to the preference check.
        if (null == filmDetail
                || null == filmDetail.getBasic()
                || filmDetail.getBasic().isSensitiveStatus()) {
        } else {
            // The guide shows only until the user dismisses it once; hideMask stores the flag.
            boolean mask = App.getInstance().sharedPrefs.getBooleanValue("film_detail_mask", false);
            if (mask) {
            } else {
                //延迟显示新手引导
                mActionIconGif.postDelayed(this::showGuide, 50);
            }
        }
    }

    /**
     * 新手引导展示
     */
    final void showGuide() {
        //创建组件实例,设置布局信息
        buildGuideView();
    }

    private void buildGuideView() {
        // Builds a full-screen overlay that highlights the action icon, adding an arrow image and
        // two text lines placed by dp offsets converted to pixels.
        HighlightMaskView highlightMaskView = new HighlightMaskView(this);
        highlightMaskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<HighlightMaskView.HighlightTarget.ImageElement> imageElements = new ArrayList<>();
        List<HighlightMaskView.HighlightTarget.TextElement> textElements = new ArrayList<>();
        imageElements.add(HighlightMaskView.HighlightTarget.ImageElement.create(MScreenUtils
                .dp2px(this, -15), MScreenUtils.dp2px(this, -92), createArrowBitmap()));
        textElements.add(HighlightMaskView.HighlightTarget.TextElement.create(MScreenUtils
                .dp2px(this, 44), MScreenUtils.dp2px(this, -82), getString(R.string
                .expression_score), MScreenUtils.dp2px(this, 18), getResources().getColor(R
                .color.color_fec435)));
        textElements.add(HighlightMaskView.HighlightTarget.TextElement.create(MScreenUtils
                        .dp2px(this, 44), MScreenUtils.dp2px(this, -55), getString(R.string
                        .expression_score_try), MScreenUtils.dp2px(this, 15), getResources().getColor(R
                        .color.white)));
        // The icon gets a circular highlight, with the listed text and image elements attached to
        // it.
        highlightMaskView.addHighlight(HighlightMaskView.HighlightTarget.create(mActionIconGif,
                HighlightMaskView.ShapeType.CIRCLE, 2, textElements, imageElements));
        // Tapping anywhere on the overlay hides it and stores the shown flag, so the guide does
        // not reappear.
        highlightMaskView.setOnClickListener(FilmDetailActivity::hideMask);
        mRootView.addView(highlightMaskView);
    }

    private static void hideMask(View v) {
        // The overlay is hidden rather than removed from mRootView, and the preference key matches
        // the one showMaskIfNeeded reads.
        v.setVisibility(View.GONE);
        App.getInstance().sharedPrefs.putBoolean("film_detail_mask", true);
    }


    /**
     * 动作类型
     */
    enum ReviewActionCallback {
        /**
         * Codes match the numeric vote states used by the server requests, the feed summary's
         * status and applyRecommendState: 0 none, 1 recommend, 2 not recommend.
         */
        DEFAULT(0),
        RECOMMEND(1),
        UN_RECOMMEND(2);

        int code;

        ReviewActionCallback(int code) {
            this.code = code;
        }
    }

    /**
     * Renders the arrow drawable into a bitmap of its intrinsic size, because the guide's image
     * element takes a bitmap.
     */
    public Bitmap createArrowBitmap() {
        Drawable drawableTemp = getResources().getDrawable(R.drawable.icon_arrow_down_mask);
        int width = drawableTemp.getIntrinsicWidth();
        int height = drawableTemp.getIntrinsicHeight();
        // An opaque drawable can use the smaller RGB_565 format; anything with transparency needs
        // ARGB_8888 to keep its alpha.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawableTemp.getOpacity() != PixelFormat
                .OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawableTemp.setBounds(0, 0, width, height);
        drawableTemp.draw(canvas);
        return bitmap;
    }
    //</editor-fold>
}
