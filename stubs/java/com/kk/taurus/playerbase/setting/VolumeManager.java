// Replacement for the playerbase library: the media volume, through AudioManager's music stream.
package com.kk.taurus.playerbase.setting;

import android.content.Context;
import android.media.AudioManager;

import com.kk.taurus.playerbase.config.PlayerConfig;

public final class VolumeManager {

    private static VolumeManager instance;

    private VolumeManager() {
    }

    public static synchronized VolumeManager getInstance() {
        if (instance == null) {
            instance = new VolumeManager();
        }
        return instance;
    }

    private AudioManager audio() {
        Context context = PlayerConfig.getAppContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume() {
        AudioManager am = audio();
        return am == null ? 0 : am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        AudioManager am = audio();
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume, int flags) {
        AudioManager am = audio();
        if (am != null) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, getMaxVolume())), flags);
        }
    }

    /** Volume to 0. */
    public void silent() {
        setVolume(0, 0);
    }
}
