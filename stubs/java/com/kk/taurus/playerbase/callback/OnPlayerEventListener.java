// Replacement for the playerbase library: receives the player's events (prepared, started, paused, completed, ...).
package com.kk.taurus.playerbase.callback;

import android.os.Bundle;

public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
