// Stand-in for the DanmakuFlameMaster library: the screen the comments are drawn on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();

    int getWidth();

    int getHeight();
}
