// Stand-in for the DanmakuFlameMaster library: a comment as one line of text, padded, over an optional background.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Measures the text as one line. The library's stuffer splits the text at line breaks and
        // measures each line.
        danmaku.paintWidth = paint.measureText(text, 0, text.length()) + 2 * danmaku.padding;
        danmaku.paintHeight = (fm.descent - fm.ascent) + 2 * danmaku.padding;
    }

    /** Hook: what is drawn under the text. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    public void drawText(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        canvas.drawText(text, 0, text.length(), left + danmaku.padding,
                top + danmaku.padding - paint.getFontMetrics().ascent, paint);
    }

    /**
     * Draws only the hook background and the filled text. The library's version also draws the
     * stroke, the underline and a frame in borderColor.
     */
    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        drawBackground(danmaku, canvas, left, top);
        drawText(danmaku, canvas, left, top, paint);
    }
}
