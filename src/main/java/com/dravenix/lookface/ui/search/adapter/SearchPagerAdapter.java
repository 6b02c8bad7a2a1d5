/*
 * Supplies a view pager with search fragments and tab titles from the caller, held by reference in
 * two lists that share the same position index.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravenix.lookface.ui.search.fragment.BaseSearchFragment;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private List<BaseSearchFragment> fragments;
    private List<String> titles;

    public SearchPagerAdapter(FragmentManager fm, List<BaseSearchFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so titles must hold at least as many
        // entries or getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
