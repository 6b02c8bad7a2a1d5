// Stand-in for the PLDroidPlayer SDK (Qiniu video decoder, native): DNS pre-resolution service, which does nothing here.
package com.pili.pldroid.player;

import android.content.Context;

import java.net.UnknownHostException;

public class PLNetworkManager {
    private static final PLNetworkManager INSTANCE = new PLNetworkManager();

    public static PLNetworkManager getInstance() {
        return INSTANCE;
    }

    public void startDnsCacheService(Context context, String[] domains) throws UnknownHostException {
    }

    public void stopDnsCacheService(Context context) {
    }
}
