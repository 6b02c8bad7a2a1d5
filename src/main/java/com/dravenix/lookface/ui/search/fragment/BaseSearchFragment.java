/*
 * Base for the search result tabs: each subclass supplies search(keyword, isLoadMore), and this
 * class reports open, timing and close events through StatisticManager as the tab is shown and
 * hidden.
 */
package com.dravenix.lookface.ui.search.fragment;

import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSearchFragment extends BaseLookFaceFragment {

    private long startTime;

    public abstract void search(String keyword, boolean isLoadMore);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the tab records startTime and reports open. Hiding it reports the elapsed
        // milliseconds and then close, but not while startTime is still 0, so a tab hidden before
        // it was ever shown reports nothing. Example: shown at 1000, hidden at 4500 gives a
        // duration of "3500".
        if (isVisibleToUser) {
            startTime = System.currentTimeMillis();
            StatisticManager.getInstance().report(buildStatisticBean("open", "", "", "", "", "", null));
        } else if (startTime != 0) {
            Map<String, String> map = new HashMap<>();
            map.put("duration", String.valueOf(System.currentTimeMillis() - startTime));

            StatisticManager.getInstance().report(buildStatisticBean("timing", "", "", "", "", "", map));
            StatisticManager.getInstance().report(buildStatisticBean("close", "", "", "", "", "", null));
        }
    }
}
