// Stand-in for the DanmakuFlameMaster library: makes comments of a type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.FTDanmaku;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

public class DanmakuFactory {
    public static final long MIN_DANMAKU_DURATION = 3800;

    private float scrollSpeedFactor = 1f;

    void setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor <= 0 ? 1f : factor;
    }

    public BaseDanmaku createDanmaku(int type) {
        long duration = (long) (MIN_DANMAKU_DURATION * scrollSpeedFactor);
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return new R2LDanmaku(duration);
            case BaseDanmaku.TYPE_FIX_TOP:
                return new FTDanmaku(duration);
            default:
                // Only scrolling right-to-left and fixed-top are made. Every other type gives null
                // here, while the library also makes bottom, left-to-right and special comments.
                return null;
        }
    }

    public static void updateScrollSpeedFactor(DanmakuFactory factory, float factor) {
        factory.setScrollSpeedFactor(factor);
    }
}
