// Stand-in for the DanmakuFlameMaster library: data a loader has read.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
