package com.dravenix.lookface.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the intro video, passed to MobclickAgent.onEvent as AnalyticsTracker does.
 */
public final class StatsHelper {

  private StatsHelper() {
  }

  /** The intro video played to its end. */
  public static void logVideoComplete(Context cxt) {
    logVideo(cxt, "complete");
  }

  /** The intro video was skipped. */
  public static void logVideoSkip(Context cxt) {
    logVideo(cxt, "skip");
  }

  private static void logVideo(Context cxt, String way) {
    Map<String, String> map = new HashMap<>();
    map.put("way", way);
    MobclickAgent.onEvent(cxt, "IntroVideo", map);
  }
}
