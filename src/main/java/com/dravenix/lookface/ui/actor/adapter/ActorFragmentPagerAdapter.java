/*
 * Serves a fixed list of actor fragments to a view pager, with each page's tab title taken from
 * the titles array at the same index.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravenix.lookface.ui.actor.fragment.ActorBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ActorFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<ActorBaseFragment> fragments = new ArrayList<>();

    public ActorFragmentPagerAdapter(FragmentManager fragmentManager, List<ActorBaseFragment> fragments, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
        if (fragments != null && fragments.size() > 0) {
            this.fragments.addAll(fragments);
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
        // Titles must be non-null and hold at least getCount() entries, otherwise this lookup
        // throws for the later pages.
        return titles[position];
    }
}
