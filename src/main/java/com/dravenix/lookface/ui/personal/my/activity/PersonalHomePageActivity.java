/*
 * Shows one user's profile page: a header with name, location, signature, counts, avatar, badge
 * and follow button, a folding panel of recommended accounts, and three tabbed feed fragments
 * under a scrolling header. The user id comes in as the "user_id" extra and drives three requests
 * that loadUserInfo starts together: the profile, the recommendations and the share content. Their
 * results land in userRelative, recommendList and shareBean, which the tap handlers read before
 * they chat, block, share or open the avatar, so those actions do nothing or show a warning until
 * the matching request has succeeded. Follow, unfollow, block and unblock each send their own
 * request, and the header or dialog changes from that request's callback. Taps on tabs, follow,
 * share and header links also report analytics events through StatisticManager.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.widget.HeaderViewPager;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.StatisticEnum;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.actor.fragment.ActorBaseFragment;
import com.dravenix.lookface.ui.blacklist.BlackListApi;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.common.widget.RcmdFollowOrTopicView;
import com.dravenix.lookface.ui.home.homepage.api.HomeFeedApi;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowAndTopicListBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowBean;
import com.dravenix.lookface.ui.personal.my.fragment.PersonalHomeFeedListFragment;
import com.dravenix.lookface.ui.personal.my.fragment.PersonalHomeLikesFragment;
import com.dravenix.lookface.ui.personal.my.fragment.PersonalHomeSquaredFragment;
import com.dravenix.lookface.ui.personal.viewutils.PersonalReportBlockDialog;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the BaseLookFaceActivity hooks getLayoutId, initBundleExtra, initViews, initDatas and
 * initListeners. pageName and pageGroup, used by every analytics call here, are inherited fields.
 * pageGroup is set to "profile" in initViews before initFragments hands both values to the tab
 * fragments.
 */
public class PersonalHomePageActivity extends BaseLookFaceActivity {
    // UI
    @BindView(R.id.act_personal_home_page_head_view_pager)
    HeaderViewPager mHeadViewPager;
    /**
     * Assigned in initListeners. It passes the header's scroll offset and maximum to
     * setTitleAlphaByScroll, which fades the title bar.
     */
    private HeaderViewPager.OnScrollListener scrollListener;
    @BindView(R.id.act_personal_home_page_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.act_personal_home_page_smart_layout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.view_personal_detail_base_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.view_personal_detail_base_female_iv)
    ImageView mHeadKIv;
    @BindView(R.id.view_personal_detail_base_name_tv)
    TextView mNameTv;
    @BindView(R.id.view_personal_detail_base_address_tv)
    TextView mAddressTv;
    @BindView(R.id.view_personal_detail_base_signature_tv)
    TextView mSignatureTv;
    //上部关注数据统计
    @BindView(R.id.view_personal_detail_base_fans_lla)
    LinearLayout mFocusTv;
    @BindView(R.id.view_personal_detail_base_fans_count_tv)
    TextView mFansTv;
    @BindView(R.id.view_personal_detail_base_fans_dynamic_tv)
    TextView mDynamicTv;
    @BindView(R.id.view_personal_detail_base_follow_tv)
    TextView mFollowTv;
    @BindView(R.id.act_personal_home_page_title)
    TextView mTitleName;
    @BindView(R.id.view_personal_detail_base_interest_tv)
    TextView mInterestTxt;
    @BindView(R.id.view_personal_detail_base_interest_plus)
    ImageView mInterestPlus;
    @BindView(R.id.view_our_attention_fra)
    FrameLayout mTitleBar;
    @BindView(R.id.view_personal_detail_base_interest_root)
    LinearLayout mInterestRoot;
    @BindView(R.id.act_personal_home_page_right_black_iv)
    ImageView mPullBlackIv;
    @BindView(R.id.view_personal_detail_base_chat_iv)
    ImageView mChatIv;

    //滑动变色的View
    @BindView(R.id.view_title_bg_view)
    View mView;
    /**
     * Serves the fragments list below. It is built in initFragments once the list holds all three
     * pages.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Holds the three tab pages in tab order: grid, list, likes. The pager adapter, the tab
     * factory and the page listener all index into it by position, so this order fixes what each
     * tab shows.
     */
    private ArrayList<ActorBaseFragment> fragments = new ArrayList<>();
    /**
     * Tab icon drawables, one per fragment and in the same order. TabViewFactory builds tab views
     * only when the two lists are the same size.
     */
    private ArrayList<Integer> tabIcons = new ArrayList<>();

    /**
     * This frame holds the arrow that folds the recommendation panel. loadRecommendList enables it
     * only when recommendations exist.
     */
    @BindView(R.id.view_personal_detail_base_down_arrow_fra)
    FrameLayout mFrameLayout;

    @BindView(R.id.view_personal_detail_base_recommend_view)
    RcmdFollowOrTopicView mRecommendView;
    @BindView(R.id.view_personal_detail_base_down_arrow_iv)
    ImageView mRecommendIv;

    /**
     * Id of the profile owner, read from the "user_id" extra. It is 0 when the extra is absent,
     * and loadUserInfo then skips the profile request because it needs a value above 0.
     */
    public long userId;
    // Network
    private LookfaceApi userRelativeRequester;
    /**
     * The pages are also kept as typed fields, apart from the list, so share() can read each
     * page's feedIds.
     */
    private PersonalHomeSquaredFragment squaredFragment;
    private PersonalHomeFeedListFragment feedFragment;
    private PersonalHomeLikesFragment likesFragment;

    /**
     * Last profile result. Each successful response replaces it, even one with a null body. Chat,
     * block, avatar and share all check it first.
     */
    private UserRelativeBean userRelative;

    /**
     * Puts the id in the intent as the "user_id" extra. Starting an activity from a non-Activity
     * context, such as the application context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is
     * added only in that case.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_personal_homepage_layout;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because every method called below touches the bound views.
        ButterKnife.bind(this);
        // Set before initFragments so the fragments receive this value.
        pageGroup = "profile";
        initRecommend();
        // Icons are filled before initFragments because mTabLayout.setViewPager, called there,
        // asks TabViewFactory for the tab views. With an empty icon list the factory's size check
        // would fail.
        initTabIcons();
        initFragments();

        //自己进入自己的个人主页，做相应显示的变化
        if (UserSession.isLoggedIn() && userId == UserSession.getInstance().getCurrentUser().userInfo.id) {
            // Relies on userId having been read by initBundleExtra. On the viewer's own page the
            // fans block turns invisible but keeps its space, the chat and block icons are
            // disabled, and the follow row is removed from the layout.
            mFocusTv.setVisibility(View.INVISIBLE);
            mChatIv.setEnabled(false);
            mPullBlackIv.setEnabled(false);
            mInterestRoot.setVisibility(View.GONE);
        }
        // Clears the selected state set in initRecommend; setTitleAlpha clears it again on every
        // scroll.
        mTitleBar.setSelected(false);
    }

    @Override
    protected void initBundleExtra(Bundle b) {
        super.initBundleExtra(b);
        Bundle bundle = getIntent().getExtras();
        // getLong returns 0 when the key is missing, and loadUserInfo then skips the profile
        // request.
        userId = bundle.getLong("user_id");
    }

    //初始化Fragment
    private void initFragments() {
        // Each fragment gets the activity's page naming fields before it is attached, so its own
        // analytics events carry them.
        squaredFragment = new PersonalHomeSquaredFragment();
        squaredFragment.pageGroup = pageName;
        squaredFragment.pageName = pageGroup;
        feedFragment = new PersonalHomeFeedListFragment();
        feedFragment.pageGroup = pageName;
        feedFragment.pageName = pageGroup;
        likesFragment = new PersonalHomeLikesFragment();
        likesFragment.pageGroup = pageName;
        likesFragment.pageName = pageGroup;
        fragments.add(squaredFragment);
        fragments.add(feedFragment);
        fragments.add(likesFragment);
        // The adapter must exist and be set on mViewPager before mTabLayout.setViewPager runs,
        // because that call reads the pager's adapter to build one tab per page.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mTabLayout.setCustomTabView(new TabViewFactory());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // A limit equal to the page count (3) keeps every page alive off screen. Switching tabs
        // then does not recreate fragments, and each page keeps its feedIds for sharing.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The scrolling header has to know which page's content scrolls. Page 0 shows first, and
        // onPageSelected updates this on every tab change.
        mHeadViewPager.setCurrentScrollableContainer(fragments.get(0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mHeadViewPager.setCurrentScrollableContainer(fragments.get(position));
                mViewPager.setCurrentItem(position);
                // Each tab reports its own click event: 0 for the grid, 1 for the list, 2 for
                // likes. Positions outside 0–2 report nothing.
                switch (position) {
                    case 0://九宫格
                        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "feedNav", null, "9palacesfeeder",
                                null, "click", null, null);
                        StatisticManager.getInstance().report(builder);
                        break;
                    case 1://列表
                        StatisticPageBean feedListBuilder = StatisticDataBuild.assemble(pageName, pageGroup, "feedNav", null, "feedLIst",
                                null, "click", null, null);
                        StatisticManager.getInstance().report(feedListBuilder);
                        break;
                    case 2://点赞
                        StatisticPageBean likeListBuilder = StatisticDataBuild.assemble(pageName, pageGroup, "feedNav", null, "likeList",
                                null, "click", null, null);
                        StatisticManager.getInstance().report(likeListBuilder);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fades the title background view to the given alpha and shows the name title only from half
     * opacity up: 0.49 hides it and 0.5 shows it. The title bar's selected state is reset on every
     * call.
     */
    private void setTitleAlpha(float alpha) {
        mView.setAlpha(alpha);
        mTitleBar.setSelected(false);
        if (alpha >= 0.5f) {
            mTitleName.setVisibility(View.VISIBLE);
        } else {
            mTitleName.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The order must match the fragments list: squared, feed, likes.
     */
    private void initTabIcons() {
        tabIcons.add(R.drawable.act_personal_page_tab_squared_bg_selector);
        tabIcons.add(R.drawable.act_personal_page_tab_feed_bg_selector);
        tabIcons.add(R.drawable.act_personal_page_tab_like_bg_selector);
    }

    @Override
    protected void initDatas() {
        // loadUserInfo passes userRelativeListener, which is assigned in initListeners, so this
        // request expects initListeners to have run already.
        setTitleShow(false);
        loadUserInfo();
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void initListeners() {
        // HeaderViewPager calls this with the current scroll offset and its maximum.
        scrollListener = (currentY, maxY) -> setTitleAlphaByScroll(currentY, maxY);
        mHeadViewPager.setOnScrollListener(scrollListener);
        // Shared by the first load and by every retry from loadUserInfo.
        userRelativeListener = new NetworkManager.NetworkListener<UserRelativeBean>() {
            @Override
            public void onSuccess(UserRelativeBean result, String showMsg) {
                // Drops a result that arrives while the activity is finishing, so no view of a
                // closing screen is updated.
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                // Stored even when null. A null result leaves the header unbound, and the
                // userRelative checks in onClick and share() then fail.
                userRelative = result;
                if (result != null) {
                    bindUserInfo(result);
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                // The error view's retry calls loadUserInfo, which also reloads the
                // recommendations and the share content.
                hideLoading();
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUserInfo();
                    }
                });
            }
        };
    }

    //滑动改变透明度
    void setTitleAlphaByScroll(int currentY, int maxY) {
        // Maps scroll to alpha so the bar is fully opaque at half of maxY. Example: currentY 150
        // and maxY 400 give 150 / 200 = 0.75, and the title shows; currentY 300 gives 1.5, which
        // is clamped to 1.0. maxY / 2 is integer division, so maxY 401 also divides by 200.
        float alpha = (float) currentY / (maxY / 2);
        if (alpha > 1) {
            setTitleAlpha(1.0f);
        } else {
            setTitleAlpha(alpha);
        }
    }

    //初始化推荐列表
    private void initRecommend() {
        // Marks the title bar selected during setup. initViews sets it back to false once the
        // fragments are built.
        mTitleBar.setSelected(true);
        // The arrow's tag records its direction. onClick compares the tag with "tag_arrow_down" to
        // flip the icon, so the tag must be set before the first tap.
        mRecommendIv.setTag("tag_arrow_down");
        mRecommendView.setTitle(getResources().getString(R.string.recommend_attract));
        mRecommendView.setShowAllBtn(false);
        mRecommendView.setOnSeekAllClickListener(view -> onMoreRecommendClick(view));
        // handleRecommendResult keeps this adapter's data in step with recommendList, because tap
        // handling reads beans from recommendList by adapter position.
        recommendAdapter = new BaseQuickAdapter<HomeFeedRcmdFollowBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_recommend_focus) {
            @Override
            protected void convert(BaseViewHolder helper, HomeFeedRcmdFollowBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, HomeFeedRcmdFollowBean user) {
                // Converts 80 dp to pixels as the decode size for the round avatar.
                int pxRadius = ScreenUtils.dip2px(mContext, 80f);
                // Sets the default avatar first so a recycled row never keeps the previous user's
                // image while this item has none or is still loading.
                helper.setImageResource(R.id.recommend_focus_item_image_iv, R.drawable.default_avatar);
                if (!TextUtils.isEmpty(user.img)) {
                    ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                            .cropCircle()
                            .override(pxRadius, pxRadius)
                            .placeholder(R.drawable.default_avatar)
                            .view(helper.getView(R.id.recommend_focus_item_image_iv))
                            .load(user.img)
                            .showload();
                }
                // Empty names and reasons are shown as empty text, so a recycled row does not keep
                // its old text.
                helper.setText(R.id.recommend_focus_item_title_tv, TextUtils.isEmpty(user.name) ? "" : user.name);
                helper.setText(R.id.recommend_focus_item_subtitle_tv, TextUtils.isEmpty(user.reason) ? "" : user.reason);
                // Registering both child ids routes taps on the follow icon and on the row into
                // onItemChildClick below.
                helper.addOnClickListener(R.id.recommend_focus_item_focus_iv);
                helper.addOnClickListener(R.id.recommend_focus_item_ll);
            }
        };
        mRecommendView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View itemView, final int position) {
                final int id = itemView.getId();
                // Reads the bean from recommendList, not from the adapter, at the same position.
                final HomeFeedRcmdFollowBean followBean = recommendList.get(position);
                switch (id) {
                    case R.id.recommend_focus_item_focus_iv:
                        // The target is the opposite of the current state: an item already
                        // followed asks to unfollow.
                        boolean follow = !followBean.isFollow;
                        onFocusClick(followBean, itemView, follow, position);
                        break;
                    case R.id.recommend_focus_item_ll:
                        HashMap<String, String> params = new HashMap<>();
                        // relatedType 1 opens a film, 2 opens a person's detail page, and any
                        // other value opens the home page of the user with relatedId.
                        switch (followBean.relatedType) {
                            case 1:
                                params.put("movieID", String.valueOf(followBean.relatedId));
                                // statRecommendItem sends the position one-based, so the first
                                // item goes out as "1".
                                statRecommendItem(position, params);
                                ActivityNavigator.openFilmDetail(PersonalHomePageActivity.this, String.valueOf(followBean.relatedId));
                                break;
                            case 2:
                                params.put("personID", String.valueOf(followBean.relatedId));
                                statRecommendItem(position, params);
                                ActivityNavigator.openActorDetail(PersonalHomePageActivity.this, String.valueOf(followBean.relatedId));
                                break;
                            default:
                                params.put("userID", String.valueOf(userId));
                                statRecommendItem(position, params);
                                ActivityNavigator.openPersonalHomePage(PersonalHomePageActivity.this, followBean.relatedId);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reports the see-all tap before it navigates away from this page.
     */
    void onMoreRecommendClick(View view) {
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "recommendUser", null, "more",
                null, null, null, null);
        StatisticManager.getInstance().report(builder);
        ActivityNavigator.openDynamicDetail(PersonalHomePageActivity.this, 1000, false, -1);
    }

    /**
     * Reports a tap on a recommendation. The position is zero-based, so index 2 goes out as "3",
     * and params holds the id key the caller picked.
     */
    private void statRecommendItem(final int position, final HashMap<String, String> params) {
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "recommendUser", null, "user",
                String.valueOf(position + 1), null, null, params);
        StatisticManager.getInstance().report(builder);
    }

    /**
     * A guest is sent to login and the item does not change. For a signed-in viewer the button
     * flips first, then relatedType picks the request: types 1 and 2 call followByType with that
     * type, and type 3 calls followUser.
     */
    protected void onFocusClick(final HomeFeedRcmdFollowBean bean, final View itemView, final boolean follow, int position) {
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(PersonalHomePageActivity.this);
        } else {
            // The selected state and isFollow are flipped before the request, so the button
            // changes at once. Each onFailure below restores both to the state before the click
            // and shows the server message.
            itemView.setSelected(!bean.isFollow);
            bean.isFollow = !bean.isFollow;
            // statFollow gets the target state, so following and unfollowing report different
            // events.
            statFollow(follow, position, bean);
            switch (bean.relatedType) {
                case 1:
                    new FollowApi().followByType(follow, 1, bean.relatedId, new NetworkManager.NetworkListener<String>() {
                        @Override
                        public void onSuccess(String result, String msg) {
                            // On success the bean and the button already show the new state, so
                            // only the server message is shown.
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public void onFailure(NetworkException e, String errorMsg) {
                            itemView.setSelected(!follow);
                            bean.isFollow = !follow;
                            ToastUtils.showShortToast(errorMsg);
                        }
                    });
                    break;
                case 2:
                    new FollowApi().followByType(follow, 2, bean.relatedId, new NetworkManager.NetworkListener<String>() {
                        @Override
                        public void onSuccess(String result, String msg) {
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public void onFailure(NetworkException e, String errorMsg) {
                            itemView.setSelected(!follow);
                            bean.isFollow = !follow;
                            ToastUtils.showShortToast(errorMsg);
                        }
                    });
                    break;
                case 3:
                    new FollowApi().followUser(follow, bean.relatedId, new NetworkManager.NetworkListener<String>() {
                        @Override
                        public void onSuccess(String result, String msg) {
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public void onFailure(NetworkException e, String errorMsg) {
                            itemView.setSelected(!follow);
                            bean.isFollow = !follow;
                            ToastUtils.showShortToast(errorMsg);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the id parameter from relatedType and reports "follow" or "disFollow" with the
     * one-based position. For a follow, types 3 and 4 send userID with relatedId and unknown types
     * send no id. For an unfollow, any type other than 1 or 2 sends userID with this page's
     * userId.
     */
    private void statFollow(boolean follow, int position, HomeFeedRcmdFollowBean bean) {
        if (follow) {
            HashMap<String, String> params = new HashMap<>();
            switch (bean.relatedType) {
                case 1:
                    params.put("movieID", String.valueOf(bean.relatedId));
                    break;
                case 2:
                    params.put("personID", String.valueOf(bean.relatedId));
                    break;
                case 3:
                case 4:
                    params.put("userID", String.valueOf(bean.relatedId));
                    break;
                default:
                    break;
            }
            StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "recommendUser", null, "follow",
                    String.valueOf(position + 1), null, null, params);
            StatisticManager.getInstance().report(builder);
        } else {
            HashMap<String, String> params = new HashMap<>();
            switch (bean.relatedType) {
                case 1:
                    params.put("movieID", String.valueOf(bean.relatedId));
                    break;
                case 2:
                    params.put("personID", String.valueOf(bean.relatedId));
                    break;
                default:
                    params.put("userID", String.valueOf(userId));
                    break;
            }
            StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "recommendUser", null, "disFollow",
                    String.valueOf(position + 1), null, null, params);
            StatisticManager.getInstance().report(builder);
        }
    }

    /**
     * Fills the header from a non-null profile result. userInfo must be non-null, because its
     * fields are read without a check. Empty count strings show as "0".
     */
    private void bindUserInfo(final UserRelativeBean bean) {
        //昵称
        mNameTv.setText(TextUtils.isEmpty(bean.userInfo.nickname) ? "" : bean.userInfo.nickname);
        mTitleName.setText(TextUtils.isEmpty(bean.userInfo.nickname) ? "" : bean.userInfo.nickname);
        // The title text is filled in but stays hidden until the scroll passes half of the header
        // range.
        mTitleName.setVisibility(View.INVISIBLE);
        //居住地
        if (!TextUtils.isEmpty(bean.userInfo.currentProvinceName)) {
            // Province and city are joined with a space, so province "A" and city "B" show as "A
            // B". Either one alone is shown by itself, and with neither the line is removed from
            // the layout.
            if (!TextUtils.isEmpty(bean.userInfo.currentCityName)) {
                mAddressTv.setText(bean.userInfo.currentProvinceName.concat(" ").
                        concat(bean.userInfo.currentCityName));
            } else {
                mAddressTv.setText(bean.userInfo.currentProvinceName);
            }
            mAddressTv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bean.userInfo.currentCityName)) {
            mAddressTv.setText(bean.userInfo.currentCityName);
            mAddressTv.setVisibility(View.VISIBLE);
        } else {
            mAddressTv.setVisibility(View.GONE);
        }
        //个人简介
        if (!TextUtils.isEmpty(bean.userInfo.signature)) {
            mSignatureTv.setText(bean.userInfo.signature);
            mSignatureTv.setVisibility(View.VISIBLE);
        } else {
            mSignatureTv.setVisibility(View.GONE);
        }
        //粉丝数
        mFansTv.setText(TextUtils.isEmpty(bean.follwersCount) ? "0" : bean.follwersCount);
        //动态数
        mDynamicTv.setText(TextUtils.isEmpty(bean.dynamicCount) ? "0" : bean.dynamicCount);
        //关注数
        mFollowTv.setText(TextUtils.isEmpty(bean.likesCount) ? "0" : bean.likesCount);
        // Gender 2 puts the female icon after the name and 1 puts the male icon. Any other value
        // clears the drawable, so an earlier bind does not leave one behind.
        if (bean.userInfo.gender == 2) {//女
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_personal_detail_female);
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (bean.userInfo.gender == 1) {//男
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_personal_detail_male);
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // 90 dp in pixels is the decode size requested for the round header avatar.
        int pxSize = ScreenUtils.dip2px(this, 90.0f);
        //头像
        mHeadIv.setImageResource(R.drawable.icon_round_default_avatar);
        // The default round avatar was set just before and stays when the URL is empty.
        if (!TextUtils.isEmpty(bean.userInfo.avatarUrlPic)) {
            ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(pxSize, pxSize)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mHeadIv)
                    .load(bean.userInfo.avatarUrlPic)
                    .showload();
        }
        //认证
        if (bean.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            // Official and personal certification each get their own badge; any other value hides
            // the badge view.
            mHeadKIv.setImageResource(R.drawable.icon_official_rank_50);
            mHeadKIv.setVisibility(View.VISIBLE);
        } else if (bean.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            mHeadKIv.setImageResource(R.drawable.icon_personal_rank_50);
            mHeadKIv.setVisibility(View.VISIBLE);
        } else {
            mHeadKIv.setVisibility(View.GONE);
        }
        //是否关注
        mFocusTv.setSelected(bean.liked == 1);
        // mFocusTv's selected state holds this page's follow flag, and liked 1 means followed.
        // updateFollowButton and the follow tap read it, and toggleFollow writes it.
        updateFollowButton();
    }

    //切换关注状态
    private void updateFollowButton() {
        // When not followed, the row shows the follow text with the plus icon. When followed, it
        // shows the followed text and removes the plus.
        if (!mFocusTv.isSelected()) {
            mInterestTxt.setText(getResources().getString(R.string.live_follow));
            mInterestPlus.setVisibility(View.VISIBLE);
        } else {
            mInterestTxt.setText(getResources().getString(R.string.has_attention));
            mInterestPlus.setVisibility(View.GONE);
        }
    }

    /**
     * Starts three independent requests: recommendations, the profile and the share content. Only
     * the profile request shows and hides the loading view; the other two fail silently.
     */
    private void loadUserInfo() {
        // When offline nothing is requested. The error view offers a retry that runs this method
        // again, and a network-failure toast is shown.
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();
            loadRecommendList();
            if (userRelativeRequester == null) {
                userRelativeRequester = new LookfaceApi();
            }
            // The profile request needs a positive id. With 0 the loading view closes and a
            // failure toast shows, but the share content is still requested below.
            if (userId > 0) {
                userRelativeRequester.getUserInfo(userId, 1, userRelativeListener);
            } else {
                hideLoading();
                MToastUtils.showShortToast(App.get(), "获取用户信息失败");
            }
            loadShareInfo();
        } else {
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadUserInfo();
                }
            });
            ToastUtils.showShortToast(getResources().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
        }
    }

    //用户Block弹框
    private PersonalReportBlockDialog blockDialog;

    /**
     * Dispatches each bound tap by view id.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回键
            case R.id.act_personal_home_page_left_back_iv:
                finish();
                break;
            //点击聊天按钮
            case R.id.act_personal_home_page_right_chat_iv:
                // Chat needs a signed-in viewer and a loaded profile with a positive id. While no
                // profile has loaded, the tap is ignored.
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(this);
                } else {
                    if (userRelative != null && userRelative.userInfo.id > 0) {
                        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "topNav", null, "IM",
                                null, "click", null, null);
                        StatisticManager.getInstance().report(builder);

                        ActivityNavigator.openIMChat(this, ImConstants.ChatType.SingleChat, userRelative.userInfo.id);
                    }
                }
                break;
            case R.id.act_personal_home_page_right_share_iv:
                // Share is reported before the dialog opens. The page currently shown is passed,
                // so the matching fragment's feed ids go into the share.
                if (UserSession.isLoggedIn()) {
                    statShareBtn();
                    share(mViewPager.getCurrentItem());
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
            //拉黑按钮
            case R.id.act_personal_home_page_right_black_iv:
                // The more-button event is reported even when the profile has not loaded and no
                // dialog opens.
                statMore();
                if (userRelative == null) {
                    break;
                }
                // A new dialog is made on each tap. It is kept in blockDialog because
                // blackListListener dismisses it when the request ends.
                blockDialog = new PersonalReportBlockDialog(this, R.style.personal_report_block_style);
                blockDialog.show();
                // isBlackUser 1 means this user is blocked, and the dialog text follows that
                // value.
                blockDialog.setBlockText(userRelative.isBlackUser == 1);
                blockDialog.setReportClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openReportDefault(App.get(), userRelative.userInfo.id);
                    }
                });
                blockDialog.setBlockClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target is stored in a field so blackListListener can record it.
                        // isBlackUser 1 gives false, so the user is unblocked and on success
                        // isBlackUser becomes 2; any other value blocks and on success sets 1.
                        targetBlackState = userRelative.isBlackUser != 1;
                        toggleBlack(targetBlackState);
                    }
                });
                break;
            //头像点击
            case R.id.view_personal_detail_base_bg_iv:
                // The tap is reported before the profile check. A video avatar is opened in
                // preference to the picture. A picture alone opens in the image viewer as a
                // one-item list at index 0, and with neither nothing opens.
                statAvatarClick();
                if (userRelative != null) {
                    if (!TextUtils.isEmpty(userRelative.userInfo.videoAvatarId)) {
                        ActivityNavigator.openPersonalPagePlayer(this, userRelative.userInfo.videoAvatarId);
                    } else {
                        if (!TextUtils.isEmpty(userRelative.userInfo.avatarUrlPic)) {
                            List<String> avatars = new ArrayList<>();
                            avatars.add(userRelative.userInfo.avatarUrlPic);
                            ActivityNavigator.openImageViewPager(this, 0, avatars);
                        }
                    }
                }
                break;
            //粉丝
            case R.id.view_personal_detail_base_fans_lla:
                StatisticPageBean fansBuilder = StatisticDataBuild.assemble(pageName, pageGroup, "userInfo", null, "fansLink",
                        null, "click", null, null);
                StatisticManager.getInstance().report(fansBuilder);
                ActivityNavigator.openMineFans(this, String.valueOf(userId), "type_other");
                break;
            //我关注的人
            case R.id.view_personal_detail_base_follow_lla:
                StatisticPageBean followBuilder = StatisticDataBuild.assemble(pageName, pageGroup, "userInfo", null, "followLink",
                        null, "click", null, null);
                StatisticManager.getInstance().report(followBuilder);
                ActivityNavigator.openMyInterest(this, MyInterestActivity.ViewerType.Other.ordinal(), userId);
                break;
            //关注按钮
            case R.id.view_personal_detail_base_interest_tv:
                // Unfollowing needs confirmation in a dialog whose OK button runs
                // onConfirmDisFollow; following is sent straight away. On both paths the flag
                // changes only when toggleFollow's request succeeds.
                if (mFocusTv.isSelected()) {
                    final CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
                    dialog.setMessageText(getResources().getString(R.string.is_confirm_cancel_interest_user));
                    dialog.setNegativeButton(getString(R.string.cancel), view -> dismissDialog(dialog, view));
                    dialog.setPositiveButton(getString(R.string.ok), view -> onConfirmDisFollow(dialog, view));
                    dialog.show();
                } else {
                    // 统计关注点击事件
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userID", String.valueOf(userId));
                    StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "userInfo", null, "follow",
                            null, "click", null, params);
                    StatisticManager.getInstance().report(builder);
                    // mFocusTv is unselected in this branch, so this always asks to follow.
                    toggleFollow(!mFocusTv.isSelected());
                }
                break;
            case R.id.view_personal_detail_base_down_arrow_fra:
                // Flips the arrow between down and up by its tag and icon; only the arrow image
                // changes here.
                if (mRecommendIv.getTag().equals("tag_arrow_down")) {
                    mRecommendIv.setTag("tag_arrow_up");
                    mRecommendIv.setImageResource(R.drawable.personal_focus_recommend_up_bg);
                } else {
                    mRecommendIv.setTag("tag_arrow_down");
                    mRecommendIv.setImageResource(R.drawable.personal_focus_recommend_down_bg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Target for the cancel button lambda; it closes the dialog and does nothing with the view.
     */
    static void dismissDialog(final CommonTwoButtonDialog dialog, final View v) {
        dialog.dismiss();
    }

    /**
     * Reports the unfollow and sends it. The dialog opens only while mFocusTv is selected, so
     * !isSelected() is false here and the request unfollows. The dialog closes at once, before the
     * request ends.
     */
    final void onConfirmDisFollow(final CommonTwoButtonDialog dialog, final View v) {
        // 统计取关确定点击事件
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", String.valueOf(userId));
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "userInfo", null, "disFollow",
                null, "click", null, params);
        StatisticManager.getInstance().report(builder);
        toggleFollow(!mFocusTv.isSelected());
        dialog.dismiss();
    }

    private void statAvatarClick() {
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "userInfo", null, "avatar",
                null, "click", null, null);
        StatisticManager.getInstance().report(builder);
    }

    /**
     * Needs both the share content and a loaded profile; otherwise a toast says the share info is
     * unavailable. The feed ids of the page at position replace userRelative.discussImageUrls
     * before the dialog opens, and a position outside 0–2 leaves an empty list.
     */
    private void share(int position) {
        if (shareBean != null && userRelative != null) {
            List<String> feedIds = new ArrayList<>();
            switch (position) {
                case 0:
                    feedIds = squaredFragment.feedIds;
                    break;
                case 1:
                    feedIds = feedFragment.feedIds;
                    break;
                case 2:
                    feedIds = likesFragment.feedIds;
                    break;
                default:
                    break;
            }
            userRelative.discussImageUrls = feedIds;
            ShareHelper.showUserShareDialog(this, userRelative, shareBean, new ShareListener() {
                @Override
                public void onShareResult(SharePlatform platform, MErrorModel errorModel) {
                    // QQ, WeChat, Moments and Weibo map to their own share targets; any other
                    // platform is reported as IM. The result message is shown after the report.
                    if (platform == SharePlatform.QQ) {
                        statShareTo(StatisticEnum.EnumShareTo.QQ.getValue());
                    } else if (platform == SharePlatform.WECHAT) {
                        statShareTo(StatisticEnum.EnumShareTo.WE_CHAT.getValue());
                    } else if (platform == SharePlatform.FRIEND_CIRCLE) {
                        statShareTo(StatisticEnum.EnumShareTo.MOMENTS.getValue());
                    } else if (platform == SharePlatform.WEIBO) {
                        statShareTo(StatisticEnum.EnumShareTo.WEIBO.getValue());
                    } else {
                        statShareTo(StatisticEnum.EnumShareTo.IM.getValue());
                    }
                    ShareHelper.showShareResult(PersonalHomePageActivity.this, platform, errorModel);
                }
            }, new BaseDialogFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the dialog is reported apart from any share result.
                    statShareClose();
                }
            });
        } else {
            ToastUtils.showShortToast("无法获取分享信息");
        }
    }

    /**
     * All three share events carry this page's userId, and this one adds the platform value as
     * shareTo.
     */
    private void statShareTo(String shareTo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", String.valueOf(userId));
        params.put("shareTo", shareTo);
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "topNav", null, "shareTo",
                null, null, null, params);
        StatisticManager.getInstance().report(builder);
    }

    private void statShareClose() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", String.valueOf(userId));
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "topNav", null, "shareClose",
                null, null, null, params);
        StatisticManager.getInstance().report(builder);
    }

    private void statShareBtn() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", String.valueOf(userId));
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "topNav", null, "shareBtn",
                null, null, null, params);
        StatisticManager.getInstance().report(builder);
    }

    private void statMore() {
        StatisticPageBean builder = StatisticDataBuild.assemble(pageName, pageGroup, "topNav", null, "more",
                null, "click", null, null);
        StatisticManager.getInstance().report(builder);
    }

    /**
     * Built in initRecommend; handleRecommendResult refills its data list and recommendList
     * together.
     */
    private BaseQuickAdapter<HomeFeedRcmdFollowBean, BaseViewHolder> recommendAdapter;
    private List<HomeFeedRcmdFollowBean> recommendList = new ArrayList<>();

    /**
     * Runs on every loadUserInfo call, retries included. A result with follows replaces the list
     * and enables the arrow frame, a null or empty result disables it, and a failure changes
     * nothing.
     */
    private void loadRecommendList() {
        new HomeFeedApi().requestFollowingAndTopic(new NetworkManager.NetworkListener<HomeFeedRcmdFollowAndTopicListBean>() {
            @Override
            public void onSuccess(HomeFeedRcmdFollowAndTopicListBean listBean, String errorMsg) {
                handleRecommendResult(listBean, errorMsg);
            }

            public void handleRecommendResult(HomeFeedRcmdFollowAndTopicListBean listBean, String errorMsg) {
                if (listBean != null && listBean.hasFollows()) {
                    // Both lists are cleared and refilled from the same source, so adapter
                    // positions keep matching recommendList indices.
                    recommendList.clear();
                    recommendAdapter.getData().clear();
                    recommendList.addAll(listBean.follow.list);
                    recommendAdapter.addData(listBean.follow.list);
                    recommendAdapter.notifyDataSetChanged();
                    mFrameLayout.setEnabled(true);
                } else {
                    mFrameLayout.setEnabled(false);
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
            }
        });
    }

    //拉黑用户
    private boolean targetBlackState;
    private NetworkManager.NetworkListener userRelativeListener;
    /**
     * Shared by block and unblock requests. Both outcomes show the server message and dismiss
     * blockDialog. Only a success writes the new state into userRelative: 1 for blocked, 2 for
     * unblocked.
     */
    private NetworkManager.NetworkListener blackListListener = new NetworkManager.NetworkListener<MBaseBean>() {
        @Override
        public void onSuccess(MBaseBean result, String showMsg) {
            handleBlackResult(result, showMsg);
        }

        public void handleBlackResult(MBaseBean result, String showMsg) {
            MToastUtils.showShortToast(App.get(), showMsg);
            userRelative.isBlackUser = targetBlackState ? 1 : 2;
            blockDialog.dismiss();
        }

        @Override
        public void onFailure(NetworkException e, String errorMsg) {
            MToastUtils.showShortToast(App.get(), errorMsg);
            blockDialog.dismiss();
        }
    };

    /**
     * The parameter hides the field of the same name, which the dialog's tap handler has already
     * set. Offline shows a toast, a guest is sent to login, and an id of 0 or less sends nothing.
     */
    private void toggleBlack(boolean targetBlackState) {
        if (CommonUtils.isNetworkAvailable()) {
            if (UserSession.isLoggedIn()) {
                if (userId > 0) {
                    if (targetBlackState) {
                        new BlackListApi().blockUser(userId, blackListListener);
                    } else {
                        new BlackListApi().unblockUser(userId, blackListListener);
                    }
                }
            } else {
                ActivityNavigator.openLogin(this);
            }
        } else {
            ToastUtils.showShortToast(getResources().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
        }
    }

    //关注、取消关注
    private void toggleFollow(final boolean follow) {
        // The header does not change before the response. Success sets the flag to the requested
        // state and refreshes the button; failure only shows the message.
        if (CommonUtils.isNetworkAvailable()) {
            if (UserSession.isLoggedIn()) {
                new FollowApi().followUser(follow, userId, new NetworkManager.NetworkListener<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        handleFollowToggleResult(result, msg);
                    }

                    public void handleFollowToggleResult(String result, String msg) {
                        if (follow) {
                            mFocusTv.setSelected(true);
                            ToastUtils.showShortToast(msg);
                        } else {
                            mFocusTv.setSelected(false);
                            ToastUtils.showShortToast(msg);
                        }
                        updateFollowButton();
                    }

                    @Override
                    public void onFailure(NetworkException e, String errorMsg) {
                        ToastUtils.showShortToast(errorMsg);
                    }
                });
            } else {
                ActivityNavigator.openLogin(this);
            }
        } else {
            ToastUtils.showShortToast(getResources().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
        }
    }

    //分享信息
    public ShareBean shareBean = null;

    /**
     * A null result keeps any earlier shareBean. A failure is ignored, so share() keeps warning
     * until one request succeeds.
     */
    private void loadShareInfo() {
        new ShareApi().getUserAndLiveShareContent(1, String.valueOf(userId),
                new NetworkManager.NetworkListener<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean result, String showMsg) {
                        handleShareInfoResult(result, showMsg);
                    }

                    public void handleShareInfoResult(ShareBean result, String showMsg) {
                        if (result != null) {
                            shareBean = result;
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String errorMsg) {
                    }
                });
    }

    // Tab 分页适配器
    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * This holds the last position passed to getItem(). Because every page is preloaded, it is not
         * necessarily the visible tab.
         */
        public int selectedPosition;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragment already in the list instead of creating one, so the pager and the
         * typed fields share the same instances.
         */
        @Override
        public Fragment getItem(int position) {
            selectedPosition = position;
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Titles are empty because each tab shows only an icon from TabViewFactory.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super attaches or reuses the fragment, and the explicit show undoes a hide from
            // destroyItem when the page comes back.
            ActorBaseFragment fragment = (ActorBaseFragment) super.instantiateItem(container, position);
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides the fragment instead of calling super, so it stays attached with its state and
            // instantiateItem shows it again.
            ActorBaseFragment fragment = fragments.get(position);
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    // Tab 子项布局
    private class TabViewFactory implements SmartTabLayout.TabProvider {
        /**
         * Inflates one icon tab for each position from tabIcons. When the icon and fragment counts
         * differ, it returns null and makes no tab view.
         */
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View itemView = null;
            if (tabIcons != null && tabIcons.size() == fragments.size()) {
                itemView = PersonalHomePageActivity.this.getLayoutInflater().inflate(R.layout.my_tab_item_layout, container, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.frag_my_tab_item_iv);
                imageView.setImageResource(tabIcons.get(position));
            }
            return itemView;
        }
    }
}
