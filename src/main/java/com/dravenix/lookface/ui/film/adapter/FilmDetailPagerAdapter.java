/*
 * Supplies the pages of a film detail pager. Each page is one of the scrollable fragments passed
 * in, and its tab title is the string at the same index in the titles array.
 */
package com.dravenix.lookface.ui.film.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravenix.lookface.view.scroll.BaseScrollable;

import java.util.ArrayList;
import java.util.List;

public class FilmDetailPagerAdapter extends FragmentPagerAdapter {

    private List<BaseScrollable> mFragments = new ArrayList<>();
    /**
     * The constructor always overwrites this array, so these defaults never reach getPageTitle.
     */
    private String[] mTitles = new String[]{"动态", "影评", "影片介绍"};

    public FilmDetailPagerAdapter(FragmentManager fm, List<BaseScrollable> fragments, String[] titles) {
        super(fm);
        this.mTitles = titles;
        // A null or empty list leaves the adapter with zero pages rather than failing.
        if (null != fragments && fragments.size() > 0) {
            this.mFragments.addAll(fragments);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as there are fragments, or this index throws.
        return mTitles[position];
    }
}
