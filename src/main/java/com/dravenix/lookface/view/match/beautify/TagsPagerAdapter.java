/*
 * Shows a given list of ready-made views as pager pages, so the same view objects are reused
 * instead of being rebuilt. setPages swaps the list, and getItemPosition tells the pager which of
 * the old pages are gone.
 */
package com.dravenix.lookface.view.match.beautify;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views (one tag list per tag category).
 */
public class TagsPagerAdapter extends PagerAdapter {

    private List<? extends View> pages;

    public TagsPagerAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    public void setPages(List<? extends View> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = pages.indexOf(object);
        // A page no longer in the list returns POSITION_NONE, so the pager destroys it after
        // setPages. A page that stays moves to its new index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page that already has a parent is not added again, because adding a view that has a
        // parent throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
