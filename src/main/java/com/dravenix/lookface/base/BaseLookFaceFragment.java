/*
 * Base fragment that reports statistics only when a subclass turns statisticsEnabled on. On each
 * resume it reports an open event. On each pause it reports a timing event with the milliseconds
 * since that resume, followed by a close event. Events carry pageGroup and getPageName, with empty
 * strings for the unused codes.
 */
package com.dravenix.lookface.base;

import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.analytics.StatisticManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLookFaceFragment extends MBaseFragment {
    public String pageName = "";
    public String pageGroup = "";
    private long resumeTime;
    /**
     * 是否打开统计
     */
    protected boolean statisticsEnabled = false;

    @Override
    public void onResume() {
        super.onResume();
        if (statisticsEnabled) {
            // resumeTime is recorded only while statistics are on; otherwise it keeps its last
            // value.
            resumeTime = System.currentTimeMillis();
            StatisticManager.getInstance().report(buildStatisticBean("open", "", "", "", "", "", null));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statisticsEnabled) {
            Map<String, String> paramsTime = new HashMap<>();
            // Example: a fragment resumed at 2000 ms and paused at 2750 ms gives the duration
            // "750".
            paramsTime.put("duration", String.valueOf(System.currentTimeMillis() - resumeTime));
            StatisticPageBean duration = buildStatisticBean("timing", "", "", "", "", "", paramsTime);
            StatisticManager.getInstance().report(duration);
            StatisticManager.getInstance().report(buildStatisticBean("close", "", "", "", "", "", null));
        }
    }

    /** The page's name in statistics; pages that report under a fixed name override it. */
    protected String getPageName() {
        return pageName;
    }

    public StatisticPageBean buildStatisticBean(String actionCode, String btnCode, String contentCode,
                                                String contentId, String linkTo, String navigatorCode, Map<String, String> extraParams) {
        return StatisticDataBuild.assemble(pageGroup ,getPageName(), actionCode, btnCode, contentCode, contentId, linkTo, navigatorCode, extraParams);
    }
}
