// Stand-in for the DanmakuFlameMaster library: a View that scrolls the added comments from right to left in lines (or fixes them at the top) on its own clock, drawn by the context's stuffer; taps on a comment go to the click listener.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    private DanmakuContext mContext;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private final Danmakus mDanmakus = new Danmakus();
    private final Map<BaseDanmaku, Integer> mLanes = new HashMap<>();
    private final Map<BaseDanmaku, RectF> mRects = new HashMap<>();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mShown = true;
    private boolean mHadItems;
    private long mBaseUptime;
    private long mPausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config == null ? DanmakuContext.create() : config;
        if (parser != null) {
            parser.setDisplayer(new IDisplayer() {
                @Override
                public float getDensity() {
                    return getResources().getDisplayMetrics().density;
                }

                @Override
                public int getWidth() {
                    return DanmakuView.this.getWidth();
                }

                @Override
                public int getHeight() {
                    return DanmakuView.this.getHeight();
                }
            });
            parser.setTimer(mTimer);
            // Parses at once on the calling thread. The library prepares on its own drawing
            // thread.
            if (parser.getDanmakus() != null) {
                for (BaseDanmaku d : ((Danmakus) toDanmakus(parser)).snapshot()) {
                    mDanmakus.addItem(d);
                }
            }
        }
        mPrepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    private static Danmakus toDanmakus(BaseDanmakuParser parser) {
        if (parser.getDanmakus() instanceof Danmakus) {
            return (Danmakus) parser.getDanmakus();
        }
        return new Danmakus();
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            mDanmakus.addItem(item);
            postInvalidateOnAnimation();
        }
    }

    /**
     * The flag is ignored, so on-screen comments always go too. The library keeps them until they
     * finish when it is false.
     */
    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        mDanmakus.clear();
        mLanes.clear();
        mRects.clear();
        invalidate();
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long position) {
        mBaseUptime = SystemClock.uptimeMillis() - position;
        mStarted = true;
        mPaused = false;
        postInvalidateOnAnimation();
    }

    @Override
    public void pause() {
        if (mStarted && !mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (mStarted && mPaused) {
            mBaseUptime += SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            postInvalidateOnAnimation();
        } else if (!mStarted && mPrepared) {
            start();
        }
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void stop() {
        mStarted = false;
        mPaused = false;
        invalidate();
    }

    @Override
    public void release() {
        stop();
        mPrepared = false;
        removeAllDanmakus(true);
    }

    @Override
    public void show() {
        mShown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public void hide() {
        mShown = false;
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPausedAt : SystemClock.uptimeMillis()) - mBaseUptime;
    }

    /**
     * Empty in this stub. In the library, true makes drawn comments cached as bitmaps.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    // ---- drawing ----

    private int maxLines(int type, float lineHeight) {
        Integer max = mContext == null ? null : mContext.maximumLines.get(type);
        int fit = lineHeight <= 0 ? 1 : Math.max(1, (int) (getHeight() / lineHeight));
        return max == null ? fit : Math.max(1, Math.min(max, fit));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mContext == null) {
            return;
        }
        long now = getCurrentTime();
        mTimer.update(now);
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        mRects.clear();
        float density = getResources().getDisplayMetrics().density;
        boolean anyLeft = false;
        for (BaseDanmaku d : mDanmakus.snapshot()) {
            long elapsed = now - d.getTime();
            if (elapsed < 0) {
                anyLeft = true;
                continue;
            }
            if (elapsed > d.getDuration()) {
                mDanmakus.removeItem(d);
                mLanes.remove(d);
                continue;
            }
            anyLeft = true;
            mPaint.setTextSize((d.textSize > 0 ? d.textSize : 18 * density) * mContext.scaleTextSize);
            mPaint.setColor(d.textColor == 0 ? Color.WHITE : d.textColor);
            // STROKEN gets the same soft shadow as SHADOW, PROJECTION gets nothing, and
            // danmakuStyleValues is unused. The library draws an outline for STROKEN and an offset
            // copy for PROJECTION.
            if (mContext.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN || mContext.danmakuStyle == DanmakuContext.DANMAKU_STYLE_SHADOW) {
                mPaint.setShadowLayer(2, 0, 0, d.textShadowColor == 0 ? Color.BLACK : d.textShadowColor);
            }
            // cacheStufferProxy is never told of measuring or release here, unlike in the library.
            mContext.cacheStuffer.measure(d, mPaint, false);
            Integer lane = mLanes.get(d);
            if (lane == null) {
                // Lanes cycle by the number of comments placed, so comments may overlap whatever
                // preventOverlapping says. The library looks for free room in a line.
                lane = mLanes.size() % maxLines(d.getType(), d.paintHeight);
                mLanes.put(d, lane);
                if (mCallback != null) {
                    mCallback.danmakuShown(d);
                }
            }
            float top = lane * d.paintHeight;
            float left;
            if (d.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                left = (getWidth() - d.paintWidth) / 2f;
            } else {
                float distance = getWidth() + d.paintWidth;
                left = getWidth() - distance * elapsed / (float) d.getDuration();
            }
            if (mShown) {
                mContext.cacheStuffer.drawDanmaku(d, canvas, left, top, mPaint);
            }
            mRects.put(d, new RectF(left, top, left + d.paintWidth, top + d.paintHeight));
        }
        if (!anyLeft && mHadItems && mCallback != null) {
            mCallback.drawingFinished();
        }
        mHadItems = anyLeft;
        if (!mPaused && mStarted && anyLeft) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap is handled. onDanmakuLongClick is never called here, while the
        // library reports long presses to it.
        if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null) {
            Danmakus hit = new Danmakus();
            for (Map.Entry<BaseDanmaku, RectF> e : mRects.entrySet()) {
                if (e.getValue().contains(event.getX(), event.getY())) {
                    hit.addItem(e.getKey());
                }
            }
            boolean handled = !hit.isEmpty() ? mClickListener.onDanmakuClick(hit) : mClickListener.onViewClick(this);
            if (handled) {
                return true;
            }
        }
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN && mClickListener != null;
    }
}
