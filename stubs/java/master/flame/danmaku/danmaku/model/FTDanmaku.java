// Stand-in for the DanmakuFlameMaster library: a comment fixed at the top, centred.
package master.flame.danmaku.danmaku.model;

public class FTDanmaku extends BaseDanmaku {
    public FTDanmaku(long duration) {
        this.duration = duration;
    }

    @Override
    public int getType() {
        return TYPE_FIX_TOP;
    }
}
