package com.dravenix.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.base.BaseStatisticActivity;
import com.dravenix.game.base.BaseStatisticFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * This screen shows two ranking tabs, week and world. Each tab is a RankListFragment told apart
 * only by its rank_list_tag argument.
 */
public class GRankListActivity extends BaseStatisticActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    private String[] titles;
    private RankPagerAdapter pagerAdapter;
    private ArrayList<BaseStatisticFragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, GRankListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_act_game_rank_list;
    }

    @Override
    protected void initDatas() {
        // The second argument is 3 dp converted to pixels for this device's density.
        ViewCompat.setElevation(findViewById(R.id.g_act_game_rank_list_dark_view),
                MScreenUtils.dp2px(getApplicationContext(), 3));

        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportBackClick();
                finish();
            }
        });

        setTitle(getResources().getString(R.string.g_rank_game_list));
    }

    @Override
    protected void initViews() {
        pageName = "guessMovieRanking";
        tabLayout = (SmartTabLayout) findViewById(R.id.g_act_game_rank_list_st);
        viewPager = (ViewPager) findViewById(R.id.g_act_game_rank_list_vp);
        fragments = new ArrayList<>();
        // Titles are read by page position in getPageTitle. The array needs at least as many
        // entries as there are fragments, in the same order.
        titles = getResources().getStringArray(R.array.g_rank_list_title);

        //本周
        RankListFragment weekFragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rank_list_tag", "rank_list_week");
        weekFragment.setArguments(bundle);
        //世界
        RankListFragment worldFragment = new RankListFragment();
        Bundle bundleWorld = new Bundle();
        bundleWorld.putString("rank_list_tag", "rank_list_world");
        worldFragment.setArguments(bundleWorld);

        // The order here fixes the page positions. Position 0 must stay the week list, because the
        // page listener and the titles array both rely on that index.
        fragments.add(weekFragment);
        fragments.add(worldFragment);

        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count, so after the first creation both pages stay
        // attached while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                // Every position other than 0 is reported as the world tab, which only holds while
                // there are two pages.
                if (position == 0) {
                    reportWeeklyTab();
                } else {
                    reportWorldTab();
                }
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class RankPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<BaseStatisticFragment> fragments;

        public RankPagerAdapter(FragmentManager fm, ArrayList<BaseStatisticFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * This method may be called by the ViewPager to obtain a title string
         * to describe the specified page. This method may return null
         * indicating no title for this page. The default implementation returns
         * null.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page shown commits an extra transaction on the fragment that super returned.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // destroyItem does not call super. It commits its own transaction on the same list
            // entry, so getItem returns that same instance when the page comes back.
            Fragment fragment = fragments.get(position);
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Reports use refPage together with pageName, which initViews sets before any click can
     * happen.
     */
    private void reportBackClick() {
        StatisticPageBean bean = StatisticDataBuild.assemble(
                refPage, pageName,
                "back",
                null,
                null,
                null,
                "click",
                null,
                null
        );
        StatisticManager.getInstance().reportPage(bean);
    }

    private void reportWeeklyTab() {
        StatisticPageBean bean = StatisticDataBuild.assemble(
                refPage, pageName,
                "tab",
                "weeklyRanking",
                null,
                null,
                "switch",
                null,
                null
        );
        StatisticManager.getInstance().reportPage(bean);
    }

    private void reportWorldTab() {
        StatisticPageBean bean = StatisticDataBuild.assemble(
                refPage, pageName,
                "tab",
                "worldRanking",
                null,
                null,
                "switch",
                null,
                null
        );
        StatisticManager.getInstance().reportPage(bean);
    }

}
