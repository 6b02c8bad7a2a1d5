package com.dravenix.lookface.ui.user;

import android.support.v4.a.r;

import java.util.ArrayList;
import java.util.List;

class FragmentTabAdapter extends r {
    /**
     * fragments and titles are parallel lists. addFragment appends to both, so index i gives a
     * page and its title.
     */
    private List<android.support.v4.a.i> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    FragmentTabAdapter(android.support.v4.a.n fm) {
        super(fm);
    }

    public void addFragment(String title, android.support.v4.a.i fragment) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public android.support.v4.a.i a(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    /**
     * The count comes from fragments alone. Adding only through addFragment keeps titles the same
     * length.
     */
    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
