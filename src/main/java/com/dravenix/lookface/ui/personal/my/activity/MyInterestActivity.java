/*
 * Shows one user's follow lists as three swipeable tabs and reports a statistics click event each
 * time one of those tabs becomes selected. start() packs a viewer type and a user id into the
 * intent. initDatas() reads them back, picks the title and builds the pager. initTabInfos() pairs
 * each title from the interest_list array with one fragment instance, and InterestPagerAdapter
 * serves those same instances by position. The adapter shows a fragment when its page is attached
 * and hides it when the pager releases it.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.pay.bean.SmartTabInfoBean;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.ui.personal.my.fragment.InterestMovieFragment;
import com.dravenix.lookface.ui.personal.my.fragment.InterestPeopleFragment;
import com.dravenix.lookface.ui.personal.my.fragment.InterestUsersFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MyInterestActivity extends BaseLookFaceActivity{

    @BindView(R.id.act_my_interest_tab)
    SmartTabLayout mTab;
    @BindView(R.id.act_my_interest_viewpager)
    ViewPager mViewPager;

    private InterestPagerAdapter pagerAdapter;

    /**
     * Only the ordinal travels through the intent. The int type extra is compared with
     * MySelf.ordinal(), which is 0, so any other value, not just Other's 1, is treated as viewing
     * someone else.
     */
    public enum ViewerType {
        MySelf,
        Other
    }

    private boolean isSelf = true;
    public long userId;
    private ArrayList<SmartTabInfoBean> tabInfos;
    private String[] tabTitles;

    /**
     * A non-Activity context, such as the application, has no task to start the screen in, so
     * startActivity needs FLAG_ACTIVITY_NEW_TASK there. An Activity context starts it in its own
     * task.
     */
    public static void start(Context context, int type, long userId) {
        Intent intent = new Intent(context, MyInterestActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_interest_layout;
    }

    @Override
    protected void initDatas() {
        // Binds mTab and mViewPager first, because initViewPager below dereferences both of them.
        ButterKnife.bind(this);
        pageGroup = "myFollow";
        extraParams=new HashMap<>();
        // getExtras() is assumed non-null, which holds for intents built by start(). A missing
        // user_id reads as 0, and the id is stored as text, so 42 becomes "42".
        userId = getIntent().getExtras().getLong("user_id");
        extraParams.put("userID", String.valueOf(userId));
        if (getIntent().getExtras().getInt("type") == ViewerType.MySelf.ordinal()) {
            setTitle(getString(R.string.personal_my_follow));
            isSelf = true;
        } else {
            isSelf = false;
            setTitle(getString(R.string.other_my_follow));
        }
        setBack();
        initViewPager();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                HashMap<String,String> map = new HashMap<>();
                map.put("userID", String.valueOf(userId));
                // Positions follow the order in initTabInfos: 0 is users, 1 is movies and 2 is
                // people, reported as "star". Each selection builds a fresh map so the event
                // carries the viewed user's id.
                switch (position) {
                    case 0:
                        StatisticPageBean userEventBean= StatisticDataBuild.assemble(pageName,pageGroup,"topNav",null, "user",null,"click",null,map);
                        StatisticManager.getInstance().report(userEventBean);
                        break;
                    case 1:
                        StatisticPageBean movieEventBean= StatisticDataBuild.assemble(pageName,pageGroup,"topNav",null, "movie",null,"click",null,map);
                        StatisticManager.getInstance().report(movieEventBean);
                        break;
                    case 2:
                        StatisticPageBean starEventBean= StatisticDataBuild.assemble(pageName,pageGroup,"topNav",null, "star",null,"click",null,map);
                        StatisticManager.getInstance().report(starEventBean);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViewPager() {
        initTabInfos();
        pagerAdapter = new InterestPagerAdapter(getSupportFragmentManager(), tabInfos);
        // With three pages and a limit of 2, every page stays within reach of the selected one, so
        // all three fragments normally stay attached and destroyItem is rarely reached.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        // The tab strip takes its labels from getPageTitle and follows the pager's selection.
        mTab.setViewPager(mViewPager);
    }

    /**
     * The interest_list array must hold at least three titles, or indexing it throws
     * ArrayIndexOutOfBoundsException. Each fragment is created once here and reused by the
     * adapter.
     */
    protected void initTabInfos() {
        tabInfos = new ArrayList<>();
        tabTitles = getResources().getStringArray(R.array.interest_list);
        tabInfos.add(new SmartTabInfoBean(tabTitles[0], new InterestUsersFragment()));
        tabInfos.add(new SmartTabInfoBean(tabTitles[1], new InterestMovieFragment()));
        tabInfos.add(new SmartTabInfoBean(tabTitles[2], new InterestPeopleFragment()));
    }

    private class InterestPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<SmartTabInfoBean> tabInfos;

        public InterestPagerAdapter(FragmentManager fm, ArrayList<SmartTabInfoBean> tabs) {
            super(fm);
            tabInfos = tabs;
        }

        /**
         * Holds the last position passed to getItem, which FragmentPagerAdapter calls only when it
         * has no fragment for that position yet.
         */
        public int position;

        @Override
        public Fragment getItem(int position) {
            this.position = position;
            final SmartTabInfoBean smartTab = tabInfos.get(position);
            // Returns the prebuilt instance from tabInfos rather than creating a new fragment.
            return smartTab.getmClazz();
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabInfos.get(position).mTitle;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class attaches or reattaches the fragment. The extra transaction then shows
            // it, undoing a hide done by destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base class is not called here, so the page's fragment is only hidden and stays
            // with the fragment manager until instantiateItem shows it again.
            SmartTabInfoBean smartTab = tabInfos.get(position);
            Fragment f = smartTab.getmClazz();
            getSupportFragmentManager().beginTransaction().hide(f).commit();
        }

    }

}
