// Stand-in for the PLDroidPlayer SDK (Qiniu video decoder, native): player states.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, BUFFERING, PAUSED, COMPLETED, ERROR, RECONNECTING, DESTROYED
}
