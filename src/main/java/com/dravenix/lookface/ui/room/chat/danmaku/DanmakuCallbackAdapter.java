/*
 * Gives a no-op version of the danmaku click listener in which every handler returns false, so a
 * subclass overrides only the clicks it wants to act on.
 */
package com.dravenix.lookface.ui.room.chat.danmaku;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class DanmakuCallbackAdapter implements IDanmakuView.OnDanmakuClickListener {
    /**
     * An extra overload for a single BaseDanmaku, which also returns false.
     */
    public boolean onDanmakuClick(BaseDanmaku danmaku) {
        return false;
    }

    @Override
    public boolean onViewClick(IDanmakuView view) {
        return false;
    }

    @Override
    public boolean onDanmakuClick(IDanmakus danmaku) {
        return false;
    }

    @Override
    public boolean onDanmakuLongClick(IDanmakus danmaku) {
        return false;
    }
}
