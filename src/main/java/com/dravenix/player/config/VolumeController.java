package com.dravenix.player.config;

import com.kk.taurus.playerbase.f.e;

/**
 * 音量 - 控制类
 */
public class VolumeController {
    
    private static VolumeController instance;
    
    static {
        initVolume();
    }
    
    private VolumeController() {}
    
    public static VolumeController getInstance() {
        if (instance == null) {
            synchronized (VolumeController.class) {
                if (instance == null) {
                    instance = new VolumeController();
                }
            }
        }
        return instance;
    }
    
    /**
     * 音量设置为关闭时静音
     */
    public void muteIfDisabled() {
        if (!PlayerPrefs.isVolumeOpen()) {
            e.a().d();
        }
    }
    
    /**
     * 设置上次保存的音量
     */
    public void applyVolume() {
        // The current e.a().c() result is the fallback if no volume was stored.
        int defaultValue = e.a().c();
        int value = PlayerPrefs.getVolumeValue(defaultValue);
        e.a().a(value, 0);
    }
    
    /**
     * 当前音量大于0时重新设置当前音量，否则在音量设置为关闭时恢复保存的音量
     */
    public void toggleVolume() {
        int currVolume = e.a().c();
        if (currVolume > 0) {
            e.a().a(currVolume, 0);
        } else {
            if (!PlayerPrefs.isVolumeOpen()) {
                // The current value is 0 here, so 0 is the fallback when nothing is stored.
                int defaultValue = currVolume;
                int value = PlayerPrefs.getVolumeValue(defaultValue);
                e.a().a(value, 0);
            }
        }
    }
    
    /**
     * 保存当前音量后静音
     */
    public void saveVolume() {
        // The value is saved before d() is called, so it is the value from before that call.
        PlayerPrefs.setVolumeValue(e.a().c());
        e.a().d();
    }
    
    public void saveVolumeValue(int volume) {
        PlayerPrefs.setVolumeValue(volume);
    }
    
    private static void initVolume() {
        PlayerPrefs.setVolumeValue(e.a().c());
    }
}
