// Stand-in for the DanmakuFlameMaster library: like SimpleTextCacheStuffer, for text that may carry spans.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends SimpleTextCacheStuffer {
}
