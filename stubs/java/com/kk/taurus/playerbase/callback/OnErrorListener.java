// Replacement for the playerbase library: receives the decoder's errors.
package com.kk.taurus.playerbase.callback;

import android.os.Bundle;

public interface OnErrorListener {
    void onError(int errorCode, Bundle bundle);
}
