package com.dravenix.lookface.ui.room.chat.danmaku;

import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.d;
import master.flame.danmaku.b.b.l;

/**
 * Every callback defaults to false, so subclasses override only the ones they need.
 */
public abstract class DanmakuCallbackAdapter implements f.a_2 {
    @Override
    public boolean a(d danmaku) {
        return false;
    }

    @Override
    public boolean a(f view) {
        return false;
    }

    @Override
    public boolean a(l danmaku) {
        return false;
    }

    @Override
    public boolean b(l danmaku) {
        return false;
    }
}
