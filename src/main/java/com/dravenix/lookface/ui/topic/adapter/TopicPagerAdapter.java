/*
 * Supplies a fixed set of scrollable-view fragments and their titles to a ViewPager through
 * FragmentPagerAdapter, matching pages and titles by index.
 */
package com.dravenix.lookface.ui.topic.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.view.scroll.BaseScrollableView;

import java.util.ArrayList;
import java.util.List;

public class TopicPagerAdapter extends FragmentPagerAdapter {

    private List<BaseLookFaceFragment> fragments = new ArrayList<>();
    /**
     * Must have an entry for every fragment index, otherwise getPageTitle throws
     * ArrayIndexOutOfBoundsException; a null or empty fragment list gives zero pages.
     */
    private String[] titles;

    public TopicPagerAdapter(FragmentManager fm, List<BaseScrollableView> list, String[] titles) {
        super(fm);
        this.titles = titles;
        if (null != list && list.size() > 0) {
            this.fragments.addAll(list);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
