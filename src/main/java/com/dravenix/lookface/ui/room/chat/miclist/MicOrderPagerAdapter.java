/*
 * Serves a set of pager fragments whose titles are kept in a parallel list, so index i in each
 * list describes the same page.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravenix.base.fragment.MBaseFragment;

import java.util.ArrayList;
import java.util.List;

class MicOrderPagerAdapter extends FragmentPagerAdapter {
    private List<MBaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    MicOrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adding a page does not notify the pager. Add pages before the adapter is attached, or call
     * notifyDataSetChanged afterwards.
     */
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
}
