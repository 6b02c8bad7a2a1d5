package com.dravenix.lookface.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the intro video and of matching, passed to MobclickAgent as AnalyticsTracker does.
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

  /** A timed event starts (e.g. "match"); logEventEnd ends it. */
  public static void logEventBegin(Context cxt, String eventId) {
    MobclickAgent.onEventBegin(cxt, eventId);
  }

  public static void logEventEnd(Context cxt, String eventId) {
    MobclickAgent.onEventEnd(cxt, eventId);
  }

  /** The first match of the match screen. */
  public static void logMatchStart(Context cxt) {
    MobclickAgent.onEvent(cxt, "match_start");
  }

  /** A match started again after one timed out or failed. */
  public static void logMatchRetry(Context cxt) {
    MobclickAgent.onEvent(cxt, "match_retry");
  }

  /** How a match ended: 0 matched, 1 failed, 2 timed out. */
  public static void logMatchResult(Context cxt, int result) {
    Map<String, String> map = new HashMap<>();
    map.put("result", String.valueOf(result));
    MobclickAgent.onEvent(cxt, "match_result", map);
  }

  /** Seconds from the start of a match to the match. */
  public static void logMatchWaitDuration(Context cxt, long begin, long end) {
    MobclickAgent.onEventValue(cxt, "match_wait", new HashMap<>(), (int) ((end - begin) / 1000));
  }

  /** Seconds the match screen was in front. */
  public static void logMatchPageDuration(Context cxt, long begin, long end) {
    MobclickAgent.onEventValue(cxt, "match_page", new HashMap<>(), (int) ((end - begin) / 1000));
  }

  private static void logVideo(Context cxt, String way) {
    Map<String, String> map = new HashMap<>();
    map.put("way", way);
    MobclickAgent.onEvent(cxt, "IntroVideo", map);
  }
}
