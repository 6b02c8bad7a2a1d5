/*
 * Serves pager fragments with titles held in a parallel list filled by addPage, and lets a title
 * be changed later by index.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravenix.base.fragment.MBaseFragment;

import java.util.ArrayList;
import java.util.List;

class RequestMicPagerAdapter extends FragmentPagerAdapter {
    private List<MBaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    RequestMicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    void addPage(MBaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
        return titles.get(position);
    }

    /**
     * This only replaces the stored title, and the tab strip shows it once the caller refreshes
     * the tabs. The index must come from an earlier addPage, or set throws
     * IndexOutOfBoundsException.
     */
    void setTitle(int index, String title) {
        titles.set(index, title);
    }
}
