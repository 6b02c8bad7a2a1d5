/*
 * Follow tab of the home feed. It is the base sub-page with feed type 1 and its own empty icon and
 * hint. It runs the base lazy load only for a logged-in user and otherwise sets page state 4, and
 * taps on the unlogged view open login.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.os.Bundle;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;

public class HomePageFollowFragment extends HomePageSubPageBaseFragment {


    @Override
    protected void setupContent(View rootView, Bundle savedInstanceState) {
        super.setupContent(rootView, savedInstanceState);
        setEmptyDrawable(R.drawable.home_page_icon_follow_empty);
        setEmptyTitle(getString(R.string.home_page_follow_list_empty_hint));
        // The statistics source is a static field, so the tab whose setupContent ran last decides
        // its value.
        HomePageStatistics.source = "follow";
    }


    @Override
    protected int getFeedType() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page_follow;
    }

    @Override
    protected void onUnloginViewClick() {
        ActivityNavigator.openLogin(getContext());
    }

    @Override
    protected void onLazyLoad() {
        if (UserSession.isLoggedIn()) {
            super.onLazyLoad();
        }else {
            setPageState(4);
        }
    }
}
