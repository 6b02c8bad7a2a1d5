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

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Holds one process-wide danmaku view, context and parser; init must run before showDanmaku, and
 * release drops the view and parser.
 */
public class DanmakuManager {
    private static IDanmakuView danmakuView;
    private static master.flame.danmaku.danmaku.model.android.DanmakuContext danmakuContext;
    private static Context appContext;
    private static master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser;
    private static boolean enabled = true;

    public static void init(IDanmakuView view, Context ct) {
        // Only the application context is kept, so this static field never holds the caller's own
        // context.
        appContext = ct.getApplicationContext();
        danmakuView = view;
        // view must be non-null because it is used here directly.
        danmakuView.removeAllDanmakus(true);

        // Key 1 is the same type passed to createDanmaku in showDanmaku.
        HashMap<Integer, Integer> maxLineMap = new HashMap<>();
        maxLineMap.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        // A new context is built on every init, replacing any earlier one.
        danmakuContext = master.flame.danmaku.danmaku.model.android.DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, new float[]{3.0f})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new UserBubbleStyle(), null)
                .setMaximumLines(maxLineMap)
                .preventOverlapping(overlappingEnablePair);

        if (danmakuView != null) {
            // A null stream selects the parser built in createParser whose parse() returns empty Danmakus, so
            // nothing is loaded from a stream.
            parser = createParser(null);
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void drawingFinished() {
                }

                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                // Only this callback acts; it starts and shows the view once prepared, while
                // it is still set.
                @Override
                public void prepared() {
                    if (danmakuView != null) {
                        danmakuView.start();
                        danmakuView.show();
                    }
                }
            });
            danmakuView.prepare(parser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    public static void showDanmaku(int userId, String text, boolean isTop) {
        // This does nothing until init has set the context and view, and returns quietly if createDanmaku(1)
        // yields null.
        if (danmakuContext == null) return;
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }

        danmaku.text = text;
        danmaku.priority = (byte) (isTop ? 1 : 0);
        danmaku.isLive = true;
        danmaku.userId = userId;
        // The time is 1000 ms after the view's current time, e.g. 5000 becomes 6000.
        danmaku.setTime(danmakuView.getCurrentTime() + 1000L);
        // The text size is 13 × (density − 0.3), e.g. density 1.0 gives 9.1.
        danmaku.textSize = 13 * (parser.getDisplayer().getDensity() - 0.3f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Draws each item's rounded background in a colour chosen by userId.
     */
    private static class UserBubbleStyle extends SpannedCacheStuffer {
        final Paint paint = new Paint();
        /**
         * The id is read once, when init constructs this style; a later user change is not seen
         * until the next init.
         */
        private long currentUserId = UserSession.getInstance().getCurrentUser().userInfo.id;

        UserBubbleStyle() {
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // The padding is set before super runs so that super sees 20.
            danmaku.padding = 20;
            super.measure(danmaku, paint, fromWorkerThread);

        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            int userId = danmaku.userId;
            if (currentUserId == userId) {
                // Color.parseColor reads these as #AARRGGBB; the first pair is alpha, so all three
                // backgrounds are partly transparent.
                paint.setColor(Color.parseColor("#B45F42E3"));
            } else if (-1000 == userId) {
                paint.setColor(Color.parseColor("#B4F15353"));
            } else {
                paint.setColor(Color.parseColor("#7F000000"));
            }

            // The rect is inset 2 px on each side, with radius paintHeight/2 giving round ends, e.g. 40
            // gives radius 20.
            canvas.drawRoundRect(new RectF(left + 2, top + 2, danmaku.paintWidth + left - 2, danmaku.paintHeight + top - 2),
                    danmaku.paintHeight / 2, danmaku.paintHeight / 2, paint);
        }
    }

    private static master.flame.danmaku.danmaku.parser.BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {

                @Override
                protected IDanmakus parse() {
                    return new master.flame.danmaku.danmaku.model.android.Danmakus();
                }

            };
        }
        // On the stream path a load error is only printed, and parsing continues with whatever the
        // loader returns.
        master.flame.danmaku.danmaku.loader.ILoader loader = master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.create(master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (master.flame.danmaku.danmaku.loader.IllegalDataException e) {
            e.printStackTrace();
        }
        master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser = new StreamDanmakuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    public static void release() {
        // release() runs on the parser before it is cleared; the context is kept until the next init
        // replaces it.
        if (parser != null) {
            parser.release();
            parser = null;
        }

        if (danmakuView != null) {
            danmakuView = null;
        }
        appContext = null;
    }
}
