// Stand-in for the DanmakuFlameMaster library: the danmaku clock (ms since the view started, pauses left out).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        currMillisecond = curr;
        return curr;
    }
}
