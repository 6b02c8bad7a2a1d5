package com.dravenix.lookface.ui.home.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.utils.PUtils;
import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.bean.event.NewImMsgEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.homepage.adapter.HomePageTabAdapter;
import com.dravenix.lookface.ui.home.homepage.bean.HomeNavItemBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeNavListBean;
import com.dravenix.lookface.user.UserSession;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen hosting the top nav tabs and pager, with message and search buttons and an
 * unread-message dot.
 */
public class HomePageFragment extends BaseLookFaceFragment implements SmartTabLayout.TabProvider {

    @BindView(R.id.frag_home_page_dark_view) View mDarkView;
    @BindView(R.id.frag_home_page_tab_layout) SmartTabLayout mTabLayout;
    @BindView(R.id.frag_home_page_viewpager) ViewPager mViewPager;
    @BindView(R.id.frag_home_page_redpoint_iv) ImageView mRedpointIv;
    private List<HomeNavItemBean> navItems; //tab 对应的items
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        // Every statistics report in this class uses this page name.
        pageName = "home";
        statisticsEnabled = true;
        return R.layout.frag_home_page;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        // Must be set before setViewPager in initDatas, since the tabs are built through
        // createTabView.
        mTabLayout.setCustomTabView(this);
        // Stays hidden until refreshRedPoint finds unread messages for a logged-in user.
        mRedpointIv.setVisibility(View.GONE);

        int radius = PUtils.dip2px(getContext(), 3.0F);
        ViewCompat.setElevation(mDarkView, radius);

    }

    @Override
    protected void initListener() {
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                StatisticPageBean statisticPageBean = null;
                // Indices must follow the order of the nav list; pages past 3 report nothing.
                switch (position) {
                    case 0:
                        // 关注
                        statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", null, "follow", null, null);
                        break;

                    case 1:
                        // 推荐
                        statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", null, "recommend", null, null);
                        break;

                    case 2:
                        // 附近
                        statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", null, "LBS", null, null);
                        break;

                    case 3:
                        // 直播
                        statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", null, "live", null, null);
                        break;
                }

                // 进行统计
                if (statisticPageBean != null) {
                    StatisticManager.getInstance().report(statisticPageBean);
                }
            }
        });
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because these handlers change view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent eve) {
        refreshRedPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutSuccessEvent eve) {
        mRedpointIv.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewImMsgEvent eve) {
        mRedpointIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDatas() {
        // Assigned before setViewPager, because createTabView indexes this list by tab position.
        navItems = HomeNavListBean.getDefaultNavList().navList;
        HomePageTabAdapter adapter = new HomePageTabAdapter(getChildFragmentManager(), navItems);
        adapter.pageId = pageGroup;
        adapter.pageName = pageName;
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // Opens on the second tab without a scroll animation.
        mViewPager.setCurrentItem(1, false);
        // 每个tab对应的页面取一个缓存
        mViewPager.setOffscreenPageLimit(navItems.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRedPoint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws if it is called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.frag_home_page_logo_iv, R.id.frag_home_page_msg_iv, R.id.frag_home_page_search_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking the logo does nothing; its long press is consumed by onLongClick.
            case R.id.frag_home_page_logo_iv:
                break;

            case R.id.frag_home_page_msg_iv:
                // 统计
                mRedpointIv.setVisibility(View.GONE);
                StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", null, "IM", null, null);
                StatisticManager.getInstance().report(statisticPageBean);

                // Logged-out users go to login instead of the conversation list.
                if (UserSession.isLoggedIn()) {
                    ActivityNavigator.openConversationList(getContext());
                } else {
                    ActivityNavigator.openLogin(getContext());
                }
                break;

            case R.id.frag_home_page_search_iv:
                // 统计
                StatisticPageBean searchStatBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", null, "search", null, null);
                StatisticManager.getInstance().report(searchStatBean);
                ActivityNavigator.openSearch(getContext());
                break;
        }
    }

    @OnLongClick(R.id.frag_home_page_logo_iv)
    public boolean onLongClick(View v) {
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_frag_home_page_custom_tab, container, false);
        TextView titleTv = (TextView) view.findViewById(R.id.fragment_home_main_custom_tab_title_tv);

        // position must be within navItems; the tabs come from the same list the adapter was
        // given.
        HomeNavItemBean itemBean = navItems.get(position);
        titleTv.setText(itemBean.name);
        if (!TextUtils.isEmpty(itemBean.nameColor)) {
            // An unparseable colour is logged and the tab keeps its layout colour.
            try {
                int nameColor = Color.parseColor(itemBean.nameColor);
                titleTv.setTextColor(nameColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    // 刷新红点数量
    private void refreshRedPoint() {
        // The null check covers calls after unbind; when logged out, the dot keeps its current
        // state.
        if (UserSession.isLoggedIn() && mRedpointIv != null) {
            int unreadMsgCount = IMManager.getInstance().getUnreadCount();
            mRedpointIv.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
