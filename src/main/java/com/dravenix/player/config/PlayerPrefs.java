/*
 * Provides static accessors for persisted player settings: the definition key, whether volume is
 * on, and the saved volume level. All of them are backed by one preference store set in init().
 * Every getter and setter uses that store, so init() must run first.
 */
package com.dravenix.player.config;

import android.content.Context;

import com.dravenix.base.utils.MSharePreferenceUtils;

/**
 * 播放器配置
 */
public class PlayerPrefs {
    
    private static MSharePreferenceUtils prefs;
    
    // 清晰度
    private static final String KEY_DEFINITION = "video_definition";
    // 音量是否打开
    private static final String KEY_VOLUME_OPEN_STATE = "video_volume_open_state";
    // 音量
    private static final String KEY_VOLUME_VALUE = "video_volume_value";
    
    public static void init(Context context) {
        prefs = new MSharePreferenceUtils(context);
    }
    
    // ==================== 清晰度 ====================
    public static String getDefinition() {
        // An empty string means no definition has been saved yet.
        return prefs.getStringValue(KEY_DEFINITION, "");
    }
    
    public static void setDefinition(String definitionKey) {
        prefs.putString(KEY_DEFINITION, definitionKey);
    }
    
    // ==================== 音量 ====================
    public static boolean isVolumeOpen() {
        // Volume counts as on until something saves false.
        return prefs.getBooleanValue(KEY_VOLUME_OPEN_STATE, true);
    }
    
    public static void setVolumeOpen(boolean open) {
        prefs.putBoolean(KEY_VOLUME_OPEN_STATE, open);
    }
    
    public static int getVolumeValue(int defaultValue) {
        // The caller supplies the fallback used when no level is stored.
        return prefs.getIntValue(KEY_VOLUME_VALUE, defaultValue);
    }
    
    public static void setVolumeValue(int volume) {
        prefs.putInt(KEY_VOLUME_VALUE, volume);
    }
}
