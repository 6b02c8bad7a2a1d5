/*
 * Persists two one-time flags through a shared-preferences helper: one for the toggle-button guide
 * and one for the seek-bar guide. Each flag reads false until its mark method writes true.
 */
package com.dravenix.lookface.ui.expressionscore;

import com.dravenix.base.utils.MSharePreferenceUtils;
import com.dravenix.lookface.app.App;

public class GuidePreferences {

    /**
     * Created during class initialisation, so App.getInstance() must already return a live
     * instance the first time any method here runs.
     */
    private static MSharePreferenceUtils prefs = new MSharePreferenceUtils(App.getInstance().getApplicationContext());

    public static boolean hasShownToggleGuide() {
        return prefs.getBooleanValue("has_show_guide_toggle_button", false);
    }

    public static void markToggleGuideShown() {
        prefs.putBoolean("has_show_guide_toggle_button", true);
    }

    public static boolean hasShownSeekGuide() {
        return prefs.getBooleanValue("has_show_guide_seek_score_bar", false);
    }

    public static void markSeekGuideShown() {
        prefs.putBoolean("has_show_guide_seek_score_bar", true);
    }
}
