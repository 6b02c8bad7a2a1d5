/*
 * Serves a fixed list of fragments as ViewPager pages, each titled by the entry at the same
 * position in a parallel array.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravenix.lookface.base.BaseLookFaceFragment;

import java.util.ArrayList;
import java.util.List;

public class NotificationPagerAdapter extends FragmentPagerAdapter
{
    private List<BaseLookFaceFragment> fragments = new ArrayList<>();
    private String[] titles;

    public NotificationPagerAdapter(FragmentManager fm, List<BaseLookFaceFragment> fragmentList, String[] titles)
    {
        super(fm);
        this.titles = titles;
        // A null or empty list gives zero pages; otherwise the fragments are copied, so later
        // changes to the caller's list are not seen.
        if (fragmentList != null && fragmentList.size() > 0)
        {
            fragments.addAll(fragmentList);
        }

    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // titles needs an entry for every fragment index, or this throws.
        return titles[position];
    }
}
