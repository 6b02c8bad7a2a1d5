package com.dravenix.lookface.ui.room.chat.danmaku;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Parser for a live room: the danmaku arrive over the signal while the room runs, so the loaded
 * source holds nothing to show up front and parsing yields an empty set.
 */
public class StreamDanmakuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
