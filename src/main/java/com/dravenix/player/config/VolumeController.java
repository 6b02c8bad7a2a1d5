/*
 * Singleton that coordinates the playerbase VolumeManager with volumes saved in PlayerPrefs,
 * muting, restoring or recording levels. Its static initializer overwrites the saved volume with
 * the current one when the class is first loaded, so PlayerPrefs.init must already have run by
 * then.
 */
package com.dravenix.player.config;

import com.kk.taurus.playerbase.setting.VolumeManager;

/**
 * 音量 - 控制类
 */
public class VolumeController {
    
    private static VolumeController instance;
    
    static {
        // Because this runs on class load, a later applyVolume restores the volume from load time
        // unless saveVolume or saveVolumeValue has stored another value since.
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
            VolumeManager.getInstance().silent();
        }
    }
    
    /**
     * 设置上次保存的音量
     */
    public void applyVolume() {
        // The current VolumeManager.getInstance().getCurrentVolume() result is the fallback if no volume was stored.
        int defaultValue = VolumeManager.getInstance().getCurrentVolume();
        int value = PlayerPrefs.getVolumeValue(defaultValue);
        VolumeManager.getInstance().setVolume(value, 0);
    }
    
    /**
     * 当前音量大于0时重新设置当前音量，否则在音量设置为关闭时恢复保存的音量
     */
    public void toggleVolume() {
        int currVolume = VolumeManager.getInstance().getCurrentVolume();
        // A positive current volume is simply re-applied, so a volume of 5 stays 5.
        if (currVolume > 0) {
            VolumeManager.getInstance().setVolume(currVolume, 0);
        } else {
            // At zero with volume marked off, the saved level is restored; at zero with volume
            // marked on, nothing changes.
            if (!PlayerPrefs.isVolumeOpen()) {
                int defaultValue = currVolume;
                int value = PlayerPrefs.getVolumeValue(defaultValue);
                VolumeManager.getInstance().setVolume(value, 0);
            }
        }
    }
    
    /**
     * 保存当前音量后静音
     */
    public void saveVolume() {
        // The value is saved before silent() is called, so it is the value from before that call.
        PlayerPrefs.setVolumeValue(VolumeManager.getInstance().getCurrentVolume());
        VolumeManager.getInstance().silent();
    }
    
    public void saveVolumeValue(int volume) {
        PlayerPrefs.setVolumeValue(volume);
    }
    
    private static void initVolume() {
        PlayerPrefs.setVolumeValue(VolumeManager.getInstance().getCurrentVolume());
    }
}
