/*
 * Base fragment that reports open on resume, and timing then close on pause, through
 * StatisticManager. It does so only when a subclass turns statisticEnabled on, since the flag
 * starts false.
 */
package com.dravenix.game.base;

import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.game.StatisticManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseStatisticFragment extends MBaseFragment {

    public String pageName = "";
    /**
     * Defaults to an empty string, while the activity base leaves refPage null.
     */
    public String refPage = "";
    protected boolean statisticEnabled = false;
    private long startTime;

    @Override
    public void onResume() {
        super.onResume();
        if (statisticEnabled) {
            startTime = System.currentTimeMillis();
            StatisticManager.getInstance().reportPage(buildStatistic("open",
                    "", "", "", "", "", null));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statisticEnabled) {
            // startTime comes from the last onResume, so the duration is elapsed milliseconds; for
            // example, 1000 to 2500 gives "1500".
            long duration = System.currentTimeMillis() - startTime;
            Map<String, String> map = new HashMap<>();
            map.put("duration", String.valueOf(duration));

            // Unlike the activity base, timing is sent before close, and no extra parameters are
            // attached beyond duration.
            StatisticManager.getInstance().reportPage(buildStatistic("timing",
                    "", "", "", "", "", map));
            StatisticManager.getInstance().reportPage(buildStatistic("close",
                    "", "", "", "", "", null));
        }
    }

    public StatisticPageBean buildStatistic(String event, String cateGory, String action, String label, String source, String target, Map<String, String> extraParams) {
        return StatisticDataBuild.assemble(refPage, pageName,
                event, cateGory, action, label, source, target, extraParams);
    }
}
