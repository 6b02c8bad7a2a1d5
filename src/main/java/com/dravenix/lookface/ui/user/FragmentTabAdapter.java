/*
 * Pager adapter that serves fragments and their tab titles from two lists filled by addFragment,
 * so page i shows fragments[i] under titles[i].
 */
package com.dravenix.lookface.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists together so they stay the same length, which getPageTitle relies on; a
     * position outside the lists throws IndexOutOfBoundsException from ArrayList.get.
     */
    public void addFragment(String title, Fragment fragment) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
