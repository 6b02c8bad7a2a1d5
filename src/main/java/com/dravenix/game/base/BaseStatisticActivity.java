/*
 * Base activity that styles the title bar and status bar and reports page statistics through
 * StatisticManager. When statisticEnabled is true, onResume records startTime, removes
 * empty-valued entries from extraParams and reports an open event. onPause then reports close,
 * followed by a timing event whose duration is measured from that startTime. pageName, refPage and
 * extraParams are read at each report, so values set before onResume appear in the open event.
 */
package com.dravenix.game.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseStatisticActivity extends MBaseActivity {

    public String pageName = "";
    public String refPage;
    public Map<String, String> extraParams;
    /**
     * Enabled by default here, unlike the fragment base, where it starts false.
     */
    protected boolean statisticEnabled = true;
    public long startTime;

    public StatisticPageBean buildStatistic(String event, String cateGory, String action, String label, String source, String target, Map<String, String> extraParams) {
        return StatisticDataBuild.assemble(refPage, pageName,
                event, cateGory, action, label, source, target, extraParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActionBar != null) {
            mActionBar.setBackIcon(R.drawable.g_icon_title_bar_back);
        }
        getTitleTv().setTextColor(getResources().getColor(R.color.color_47403b));
        getTitleTv().getPaint().setFakeBoldText(true);
        getRightTv().setTextColor(getResources().getColor(R.color.color_47403b));
        // useLightStatusBar picks the status bar mode on create, and onDestroy undoes light mode
        // by switching back to dark.
        if (useLightStatusBar()) {
            StatusBarHelper.setStatusBarLightMode(this);
        } else {
            StatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useLightStatusBar()) {
            StatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    @Override
    protected void onPause() {
        if (statisticEnabled) {
            StatisticManager.getInstance().reportPage(buildStatistic("close",
                    null, null, null, null, null, extraParams));
            // Example: resumed at 1000 ms and paused at 4000 ms gives a duration of "3000".
            long duration = System.currentTimeMillis() - startTime;
            Map<String, String> map = new HashMap<>();
            map.put("duration", String.valueOf(duration));
            if (extraParams != null && !extraParams.isEmpty()) {
                // Extras are added after duration, so an extra keyed "duration" would replace the
                // measured value.
                map.putAll(extraParams);
            }
            StatisticManager.getInstance().reportPage(buildStatistic("timing",
                    null, null, null, null, null, map));
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statisticEnabled) {
            startTime = System.currentTimeMillis();
            if (extraParams != null) {
                // Drop parameters without a value before reporting
                Iterator<Map.Entry<String, String>> iterator = extraParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (TextUtils.isEmpty(entry.getValue())) {
                        iterator.remove();
                    }
                }
            }
            StatisticManager.getInstance().reportPage(buildStatistic("open",
                    null, null, null, null, null, extraParams));
        }
    }

    /**
     * Returning true gives a light status bar while the activity lives; subclasses override this
     * to return false for dark mode.
     */
    protected boolean useLightStatusBar() {
        return true;
    }

}
