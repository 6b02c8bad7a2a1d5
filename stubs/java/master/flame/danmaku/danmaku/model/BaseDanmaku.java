// Stand-in for the DanmakuFlameMaster library: one bullet comment: text, colours, size, when it appears, and its measured size.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    public int borderColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int userId;
    public String userHash;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Object tag;
    private long time;
    protected long duration = 3800;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public abstract int getType();

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }
}
