/*
 * Shows two ranking lists, last and total, as fragments in a NoScrollViewPager on which
 * setScroll(false) is called; the two tab labels switch pages through setCurrentItem. Each tab
 * click selects its page, swaps the selected and plain styles between the labels, and scrolls that
 * fragment's list back to the top. RankPagerAdapter keeps its fragment list in step with the
 * instances the FragmentManager actually shows, and onDestroy() releases the ButterKnife bindings.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.home.view.NoScrollViewPager;

import java.util.ArrayList;

public class RankListActivity extends BaseLookFaceActivity implements View.OnClickListener {

    @BindView(R.id.act_rank_list_back_btn_iv) ImageView mBackBtnIv;
    @BindView(R.id.act_rank_list_last_tv) TextView mLastTv;
    @BindView(R.id.act_rank_list_total_tv) TextView mTotalTv;
    @BindView(R.id.rank_list_viewpager) NoScrollViewPager mViewPager;

    /**
     * Shared with RankPagerAdapter, which replaces its entries with the fragments it instantiates.
     * Index 0 holds the last list and index 1 the total list.
     */
    private ArrayList fragments;
    private RankPagerAdapter pagerAdapter;
    private LastRankListFragment lastFragment;
    private TotalRankListFragment totalFragment;
    /**
     * Kept so onDestroy() can release the views bound in initViews().
     */
    private Unbinder unbinder;

    public static void start(Context context) {
        Intent intent = new Intent(context, RankListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_rank_list;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
        lastFragment = new LastRankListFragment();
        totalFragment = new TotalRankListFragment();

        // Order matters: the tab handlers cast getItem(0) to LastRankListFragment and getItem(1)
        // to TotalRankListFragment.
        fragments = new ArrayList();
        fragments.add(lastFragment);
        fragments.add(totalFragment);
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setScroll(false);

        mBackBtnIv.setOnClickListener(this);
        mLastTv.setOnClickListener(this);
        mTotalTv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_rank_list_back_btn_iv:
                finish();
                break;

            // Selecting the tab also returns its list to the top; jumping to item 1 first keeps
            // the smooth scroll to 0 short however far down the list was.
            case R.id.act_rank_list_last_tv:
                mViewPager.setCurrentItem(0);
                // The selected label gets white text on the filled background and the other label
                // the transparent background.
                mLastTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                mLastTv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_answer_home_btn_bg));
                mTotalTv.setTextColor(ContextCompat.getColor(this, R.color.color_8846c1));
                mTotalTv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_answer_home_btn_transparent_bg));
                ((LastRankListFragment)pagerAdapter.getItem(0)).mRecyclerView.scrollToPosition(1);
                ((LastRankListFragment)pagerAdapter.getItem(0)).mRecyclerView.smoothScrollToPosition(0);
                break;

            // Mirrors the last-tab branch for page 1, with the two labels' styles swapped.
            case R.id.act_rank_list_total_tv:
                mViewPager.setCurrentItem(1);
                mTotalTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTotalTv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_answer_home_btn_bg));
                mLastTv.setTextColor(ContextCompat.getColor(this, R.color.color_8846c1));
                mLastTv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_answer_home_btn_transparent_bg));
                ((TotalRankListFragment)pagerAdapter.getItem(1)).mRecyclerView.scrollToPosition(1);
                ((TotalRankListFragment)pagerAdapter.getItem(1)).mRecyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is still null if initViews() never ran, and the check skips unbinding then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Pages over a caller-supplied fragment list that instantiateItem keeps pointing at the live
     * fragment instances.
     */
    public static class RankPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        RankPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment already held by the FragmentManager when
            // there is one, for example after recreation, instead of calling getItem(). Writing it
            // back keeps getItem() returning the live instance that the tab handlers cast and
            // scroll.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }
}
