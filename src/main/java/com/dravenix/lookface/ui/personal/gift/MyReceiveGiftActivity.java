/*
 * Hosts three pages (gift detail, received gifts and given gifts) in a ViewPager tied to a
 * SmartTabLayout, and reports time spent on the screen to AnalyticsTracker. initViews builds the
 * tab list through initTabs before it creates TabPagerAdapter. That adapter serves the fragments
 * stored in the list and hides them, rather than detaching them, when they are paged away.
 * onResume stores a start time, and onPause passes it to the tracker together with the current
 * time.
 */
package com.dravenix.lookface.ui.personal.gift;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.pay.bean.SmartTabInfoBean;
import com.dravenix.lookface.ui.personal.gift.fragment.GiftDetailFragment;
import com.dravenix.lookface.ui.personal.gift.fragment.GiveGiftListFragment;
import com.dravenix.lookface.ui.personal.gift.fragment.ReceiveGiftListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * 我的礼物收礼送礼历史记录
 */
public class MyReceiveGiftActivity extends BaseLookFaceActivity {
    @BindView(R.id.history_gift_num_tv)
    TextView mGiftNumTv;
    @BindView(R.id.history_rank_num_tv)
    TextView mRankNumTv;
    @BindView(R.id.act_gift_rank_change_tv)
    TextView mGiftRankChangeTv;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set in each onResume and read in onPause, so each tracked span covers one visible period.
     */
    private long startTime;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_receive_gift;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setBack();
        tabLayout = (SmartTabLayout) findViewById(R.id.act_gift_view_pager_tab);
        viewPager = (ViewPager) findViewById(R.id.act_gift_viewpager);
        // Must run before the adapter is created, because tabInfos is null until then.
        initTabs();

        // With three pages, a limit of 2 keeps every page alive whichever tab is selected.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this, tabInfos));
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The order of entries sets the tab order: detail, received, then given. Each entry holds one
     * fragment instance, created once in initViews.
     */
    protected ArrayList<SmartTabInfoBean> tabInfos;

    protected void initTabs() {
        tabInfos = new ArrayList<>();
        tabInfos.add(new SmartTabInfoBean(getResources().getString(R.string.my_receive_gift_detail), new GiftDetailFragment()));
        tabInfos.add(new SmartTabInfoBean(getResources().getString(R.string.my_receive_gift_list), new ReceiveGiftListFragment()));
        tabInfos.add(new SmartTabInfoBean(getResources().getString(R.string.my_give_gift_list), new GiveGiftListFragment()));
    }

    /*************************************************************
     * 适配器
     *************************************************************/
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<SmartTabInfoBean> tabInfos;

        public TabPagerAdapter(FragmentManager fm, Context context, ArrayList<SmartTabInfoBean> tabInfos) {
            super(fm);
            this.tabInfos = tabInfos;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one. FragmentPagerAdapter calls this
            // only when the manager holds no fragment for the position yet.
            return tabInfos.get(position).mClazz;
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
            // super reuses a fragment already in the manager or adds the one from getItem. The
            // extra transaction then shows it again, in case destroyItem hid it earlier.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides the stored fragment in its own transaction instead of calling super, so it
            // stays added with its view and state, and instantiateItem can show it again.
            Fragment fragment = tabInfos.get(position).getmClazz();
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }


    @Override
    protected void initDatas() {
        setTitle(getString(R.string.gift_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the span from the last onResume to now.
        AnalyticsTracker.trackMineGift(this, startTime, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
