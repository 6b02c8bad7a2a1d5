/*
 * Supplies the home page tabs from a list of nav items. The type at each position picks a
 * recommend, live, nearby or follow fragment. Each fragment is built once, given the public pageId
 * and pageName as its page group and name, and then kept in a sparse cache keyed by position. The
 * tab count and titles come straight from the item list.
 */
package com.dravenix.lookface.ui.home.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.home.homepage.HomePageFollowFragment;
import com.dravenix.lookface.ui.home.homepage.HomePageLiveFragment;
import com.dravenix.lookface.ui.home.homepage.HomePageSubPageNearbyFragment;
import com.dravenix.lookface.ui.home.homepage.HomePageSubPageRecommendFragment;
import com.dravenix.lookface.ui.home.homepage.bean.HomeNavItemBean;

import java.util.List;

public class HomePageTabAdapter extends FragmentPagerAdapter {

    /**
     * pageName and pageId are read only when a fragment is first built, so set them before the
     * pager asks for items. Later changes never reach fragments that are already cached.
     */
    public String pageName = "";
    public String pageId = "";
    private SparseArrayCompat<Fragment> fragmentCache;
    private List<HomeNavItemBean> navItems;

    public HomePageTabAdapter(android.support.v4.app.FragmentManager fm, List<HomeNavItemBean> items){
        super(fm);
        // items must be non-null here because size() is called on it. The size only sets the
        // cache's initial capacity.
        fragmentCache = new SparseArrayCompat<>(items.size());
        navItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is, so for each position the type lookup and the page
        // fields run only once.
        Fragment frag = fragmentCache.get(position);
        if (frag == null) {
            int type = navItems.get(position).type;
            switch (type) {
                case 2:
                    frag = new HomePageSubPageRecommendFragment();
                    break;
                case 4://现场
                    frag = new HomePageLiveFragment();
                    break;
                case 3://附近
                    frag = new HomePageSubPageNearbyFragment();
                    break;
                case 1://关注
                // Type 1 and any unlisted type, for example 5, fall back to the follow fragment.
                default:
                    frag = new HomePageFollowFragment();
                    break;

            }
            if(frag instanceof BaseLookFaceFragment){
                ((BaseLookFaceFragment) frag).pageGroup = pageId;
                ((BaseLookFaceFragment) frag).pageName = pageName;
            }
            fragmentCache.put(position, frag);
        }
        return frag;
    }

    @Override
    public int getCount() {
        return navItems != null ? navItems.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return navItems != null ? navItems.get(position).name : null;
    }

}
