/*
 * Live tab of the home feed. It is the base sub-page with feed type 2 and the live empty hint, and
 * it keeps the inherited lazy load and unlogged handling.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.os.Bundle;
import android.view.View;

import com.dravenix.lookface.R;

public class HomePageLiveFragment extends HomePageSubPageBaseFragment {

    @Override
    protected void setupContent(View rootView, Bundle savedInstanceState) {
        super.setupContent(rootView, savedInstanceState);
        setEmptyTitle(getString(R.string.home_page_live_list_empty_hint));
        // This overwrites the static source that the other tabs also set in their setupContent.
        HomePageStatistics.source = "live";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page_live;
    }

    @Override
    protected int getFeedType() {
        return 2;
    }
}
