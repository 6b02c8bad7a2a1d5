// Replacement for the playerbase library: receives the events a cover sends (buttons pressed on the controller, ...).
package com.kk.taurus.playerbase.callback;

import android.os.Bundle;

public interface OnCoverEventListener {
    void onCoverEvent(int eventCode, Bundle bundle);
}
