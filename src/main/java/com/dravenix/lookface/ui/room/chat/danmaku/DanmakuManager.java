package com.dravenix.lookface.ui.room.chat.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.dravenix.lookface.user.UserSession;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.a.k;
import master.flame.danmaku.b.b.d;
import master.flame.danmaku.b.b.l;

/**
 * Holds one process-wide danmaku view, context and parser; init must run before showDanmaku, and
 * release drops the view and parser.
 */
public class DanmakuManager {
    private static f danmakuView;
    private static master.flame.danmaku.b.b.a.d danmakuContext;
    private static Context appContext;
    private static master.flame.danmaku.b.c.a_2 parser;
    private static boolean enabled = true;

    public static void init(f view, Context ct) {
        // Only the application context is kept, so this static field never holds the caller's own
        // context.
        appContext = ct.getApplicationContext();
        danmakuView = view;
        // view must be non-null because it is used here directly.
        danmakuView.c();

        // Key 1 is the same number passed to t.a in showDanmaku.
        HashMap<Integer, Integer> maxLineMap = new HashMap<>();
        maxLineMap.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        // A new context is built on every init, replacing any earlier one.
        danmakuContext = master.flame.danmaku.b.b.a.d.a();
        danmakuContext.a(2, new float[]{3.0f})
                .a(false)
                .b(1.2f)
                .a(1.0f)
                .a(new UserBubbleStyle(), null)
                .a(maxLineMap)
                .b(overlappingEnablePair);

        if (danmakuView != null) {
            // A null stream selects the parser built in createParser whose b() returns a new f, so
            // nothing is loaded from a stream.
            parser = createParser(null);
            danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
                @Override
                public void a() {
                }

                @Override
                public void a(master.flame.danmaku.b.b.f danmakus) {

                }

                @Override
                public void a(d danmaku) {

                }

                // Only this callback acts; it calls b() then a() on the view while it is still
                // set.
                @Override
                public void b() {
                    if (danmakuView != null) {
                        danmakuView.b();
                        danmakuView.a();
                    }
                }
            });
            danmakuView.a(parser, danmakuContext);
            danmakuView.a(true);
        }
    }

    public static void showDanmaku(int userId, String text, boolean isTop) {
        // This does nothing until init has set the context and view, and returns quietly if t.a(1)
        // yields null.
        if (danmakuContext == null) return;
        d danmaku = danmakuContext.t.a(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }

        danmaku.b = text;
        danmaku.n = isTop ? 1 : 0;
        danmaku.x = true;
        danmaku.z = userId;
        // The time is 1000 ms after the view's current time, e.g. 5000 becomes 6000.
        danmaku.d(danmakuView.getCurrentTime() + 1000L);
        // k is 13 × (g − 0.3), e.g. g = 1.0 gives 9.1.
        danmaku.k = 13 * (parser.c().g() - 0.3f);
        danmaku.f = Color.WHITE;
        danmaku.i = 0;
        danmakuView.a(danmaku);
    }

    /**
     * Draws each item's rounded background in a colour chosen by z.
     */
    private static class UserBubbleStyle extends k {
        final Paint paint = new Paint();
        /**
         * The id is read once, when init constructs this style; a later user change is not seen
         * until the next init.
         */
        private long currentUserId = UserSession.getInstance().getCurrentUser().userInfo.id;

        UserBubbleStyle() {
        }

        @Override
        public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
            // m is set before super runs so that super sees 20.
            danmaku.m = 20;
            super.a(danmaku, paint, fromWorkerThread);

        }

        @Override
        public void a(d danmaku, Canvas canvas, float left, float top) {
            int userId = danmaku.z;
            if (currentUserId == userId) {
                // Color.parseColor reads these as #AARRGGBB; the first pair is alpha, so all three
                // backgrounds are partly transparent.
                paint.setColor(Color.parseColor("#B45F42E3"));
            } else if (-1000 == userId) {
                paint.setColor(Color.parseColor("#B4F15353"));
            } else {
                paint.setColor(Color.parseColor("#7F000000"));
            }

            // The rect is inset 2 px on each side, with radius p/2 giving round ends, e.g. p = 40
            // gives radius 20.
            canvas.drawRoundRect(new RectF(left + 2, top + 2, danmaku.o + left - 2, danmaku.p + top - 2),
                    danmaku.p / 2, danmaku.p / 2, paint);
        }
    }

    private static master.flame.danmaku.b.c.a_2 createParser(InputStream stream) {

        if (stream == null) {
            return new master.flame.danmaku.b.c.a_2() {

                @Override
                protected l b() {
                    return new master.flame.danmaku.b.b.a.f();
                }

            };
        }
        // On the stream path a load error is only printed, and parsing continues with whatever the
        // loader returns.
        master.flame.danmaku.b.a.a_2 loader = master.flame.danmaku.b.a.a.c.a(master.flame.danmaku.b.a.a.c.a);
        try {
            loader.a(stream);
        } catch (master.flame.danmaku.b.a.b e) {
            e.printStackTrace();
        }
        master.flame.danmaku.b.c.a_2 parser = new StreamDanmakuParser();
        parser.a(loader.a());
        return parser;
    }

    public static void release() {
        // h() runs on the parser before it is cleared; the context is kept until the next init
        // replaces it.
        if (parser != null) {
            parser.h();
            parser = null;
        }

        if (danmakuView != null) {
            danmakuView = null;
        }
        appContext = null;
    }
}
