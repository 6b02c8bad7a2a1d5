package com.dravenix.lookface.ui.home.notification.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.bean.event.GoNotificationPageEvent;
import com.dravenix.lookface.bean.event.NewImMsgEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.notification.adapter.NotificationPagerAdapter;
import com.dravenix.lookface.user.UserSession;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationFragment extends BaseLookFaceFragment {

    private MLogWriter logWriter = new MLogWriter(getClass().getSimpleName());
    private Unbinder unbinder;

    @BindView(R.id.frag_notification_page_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.frag_notification_page_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.frag_notification_message_iv)
    ImageView fragNotificationMessageIv;
    @BindView(R.id.frag_notification_redpoint_iv)
    ImageView mRedpointIv;

    private NotificationAboutMeFragment aboutMeFragment;
    private NotificationAttentionFragment attentionFragment;
    private long lastTabClickTime = 0;
    private boolean refreshPending = false;
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_notification;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        pageName = "message";
        statisticsEnabled = true;
        unbinder = ButterKnife.bind(this, contentView);
        setupViewPager();
        mRedpointIv.setVisibility(View.GONE);
    }

    private void setupViewPager() {
        List<BaseLookFaceFragment> list = new ArrayList<>();
        aboutMeFragment = new NotificationAboutMeFragment();
        attentionFragment = new NotificationAttentionFragment();
        list.add(aboutMeFragment);
        list.add(attentionFragment);

        mViewPager.setAdapter(new NotificationPagerAdapter(getChildFragmentManager(), list, getResources().getStringArray(R.array.notification_tab_title)));
        mSmartTabLayout.setViewPager(mViewPager);
        if (pendingTab == 1) {
            mViewPager.setCurrentItem(0);
        } else if (pendingTab == 2) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        pendingTab = -1;
        trackTab(0);
    }

    @Override
    protected void initListener() {
        fragNotificationMessageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageClick(view);
            }
        });
        mSmartTabLayout.setOnTabClickListener(position -> onTabClick(position));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
    }

    /**
     * 点击消息
     */
    private void onMessageClick(View view) {
        mRedpointIv.setVisibility(View.GONE);
        if (UserSession.isLoggedIn()) {
            ActivityNavigator.openConversationList(getContext());
        } else {
            ActivityNavigator.openLogin(getContext());
        }
    }

    /**
     * 点击tab item
     */
    final void onTabClick(int tabIndex) {
        currentPage = tabIndex;
        trackTab(currentPage);
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastTabClickTime > 1500) {
            lastTabClickTime = nowTime;
            refreshPending = false;
        } else {
            refreshPending = true;
        }

        if (refreshPending) {
            refreshCurrentTab();
            refreshPending = false;
        }
    }

    private void trackTab(int index) {
        String tab = "";
        switch (index) {
            case 0:
                tab = "relatedToMe";
                break;
            case 1:
                tab = "followed";
                break;
            default:
                break;
        }
        StatisticPageBean pageBean = StatisticDataBuild.assemble(pageGroup, pageName,
                "topNav", null, tab, null, null, null, null);
        StatisticManager.getInstance().report(pageBean);
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        updateRedPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutSuccessEvent event) {
        mRedpointIv.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewImMsgEvent event) {
        mRedpointIv.setVisibility(View.VISIBLE);
    }

    private int pendingTab = -1;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final GoNotificationPageEvent event) {
        if (mViewPager != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (event.tab == 1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(1);
                    }
                }
            });
        } else {
            pendingTab = event.tab;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRedPoint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    public void refreshCurrentTab() {
        logWriter.e("需要刷新界面 --- " + currentPage);
        if (currentPage == 0) {
            aboutMeFragment.scrollToTopAndRefresh();
        } else {
            attentionFragment.scrollToTopAndRefresh();
        }
    }

    private void updateRedPoint() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        if (mRedpointIv != null) {
            mRedpointIv.setVisibility(IMManager.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        }

    }
}
