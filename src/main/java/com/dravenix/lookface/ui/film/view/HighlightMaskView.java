/*
 * Draws a full-screen dimming layer with transparent circular holes over chosen target views, then
 * text and images placed relative to each circle target's centre. Callers build HighlightTarget
 * objects and register them with addHighlight. Each HighlightTarget reads its view's window
 * position and size when it is created and works out the highlight rectangle. onDraw paints white
 * circles for the ready circle targets into an off-screen layer and covers that layer with black
 * using SRC_OUT, so black survives only outside the circles; a second layer then draws the text
 * and images at full opacity. If a target view has not been measured yet, its layout is retried
 * shortly after and this view is redrawn.
 */
package com.dravenix.lookface.ui.film.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏半透明遮罩View，在目标控件处挖出高亮区域，并绘制附加的文字和图片。
 * 遮罩的透明度通过setAlpha()设置，范围为0~255。
 */
public class HighlightMaskView extends View {
    public enum ShapeType{
        CIRCLE, RECTANGLE
    }

    /**
     * Drawn in insertion order; the same list drives both the mask pass and the content pass in
     * onDraw.
     */
    List<HighlightTarget> highlights = new ArrayList<>();
    /**
     * Opacity of the dark layer, applied to the paint in onDraw; 176 of 255 leaves what is behind
     * partly visible.
     */
    private int alpha = 176;
    /**
     * Taken from the display metrics rather than the view's own size; the layers and full-screen
     * bitmaps all use these bounds.
     */
    private int screenWidth, screenHeight;

    public HighlightMaskView(Context context) {
        this(context, null);
    }

    public HighlightMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (screenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    public void setAlpha(int alpha) {
        // No invalidate is requested, so a new value shows on the next draw.
        this.alpha = alpha;
    }

    public void addHighlight(HighlightTarget highlight) {
        // host lets the target's delayed re-measure ask this view to redraw.
        highlight.host = this;
        highlights.add(highlight);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // The mask shapes and the black bitmap share one off-screen layer, so SRC_OUT compares the
        // black only against the white circles drawn just before it.
        canvas.saveLayer(0, 0, screenWidth, screenHeight, null, Canvas.ALL_SAVE_FLAG);
        //draw mask shape
        drawShapeMask(canvas, paint);
        //draw mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setAlpha(alpha);
        // SRC_OUT keeps source pixels only where the destination is transparent: a pixel inside a
        // white circle ends up clear, and one outside it gets black at the chosen alpha.
        canvas.drawBitmap(createBackgroundBitmap(), 0, 0, paint);
        paint.setXfermode(null);
        canvas.restore();
        // Text and images go in a second layer after the mask is composited, with the paint alpha
        // reset to 0xff, so the mask alpha does not fade them.
        canvas.saveLayer(0, 0, screenWidth, screenHeight, null, Canvas.ALL_SAVE_FLAG);
        paint.setAlpha(0xff);
        //draw shape content
        drawShapeContent(canvas, paint);
        canvas.restore();
    }

    private void drawShapeMask(Canvas canvas, Paint paint){
        if(null != highlights && !highlights.isEmpty()){
            for(HighlightTarget ht : highlights){
                if(ShapeType.CIRCLE == ht.shape){
                    drawCircleMask(canvas, paint, ht);
                }else if(ShapeType.RECTANGLE == ht.shape){
                    drawRectMask(canvas, paint, ht);
                }
            }
        }
    }

    private void drawShapeContent(Canvas canvas, Paint paint){
        if(null != highlights && !highlights.isEmpty()){
            for(HighlightTarget ht : highlights){
                if(ShapeType.CIRCLE == ht.shape){
                    drawCircleContent(canvas, paint, ht);
                }else if(ShapeType.RECTANGLE == ht.shape){
                    drawRectContent(canvas, paint, ht);
                }
            }
        }
    }

    private void drawCircleMask(Canvas canvas, Paint paint, HighlightTarget ht){
        if(ht.ready){
            // The bitmap spans the highlight rectangle, so drawing it at that rectangle's top-left
            // corner centres the circle on the target.
            canvas.drawBitmap(createCircleMask(ht), ht.highlightRect.left, ht.highlightRect.top, paint);
        }
    }

    private void drawRectMask(Canvas canvas, Paint paint, HighlightTarget ht){
        if(ht.ready){

        }
    }

    private void drawCircleContent(Canvas canvas, Paint paint, HighlightTarget ht){
        if(ht.ready){
            Bitmap contentBitmap = createContentBitmap(ht);
            if(null != contentBitmap){
                canvas.drawBitmap(contentBitmap, 0, 0, paint);
            }
        }
    }

    private void drawRectContent(Canvas canvas, Paint paint, HighlightTarget ht){
        if(ht.ready){

        }
    }

    private Bitmap createCircleMask(HighlightTarget ht){
        // Width and height are both 2 × radius, so the circle at (radius, radius) just fills the
        // bitmap; ready guarantees radius > 0, so the size is never zero.
        Bitmap maskBitmap = Bitmap.createBitmap(ht.highlightRect.width(), ht.highlightRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(ht.radius, ht.radius, ht.radius, paint);
        return maskBitmap;
    }

    private Bitmap createContentBitmap(HighlightTarget ht){
        // Returns null when there are neither images nor texts, so the caller skips the target
        // without allocating a full-screen bitmap.
        if((null == ht.images || ht.images.isEmpty()) && (null == ht.texts || ht.texts.isEmpty())){
           return null;
        }
        Bitmap contentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(contentBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(null != ht.images && !ht.images.isEmpty()){
            // Images are drawn before texts, so text lands on top where they overlap.
            for(HighlightTarget.ImageElement ie : ht.images){
                canvas.drawBitmap(ie.bitmap, ie.drawX, ie.drawY, paint);
            }
        }
        if(null != ht.texts && !ht.texts.isEmpty()){
            for(HighlightTarget.TextElement te : ht.texts){
                paint.setColor(te.color);
                paint.setTextSize(te.textSize);
                canvas.drawText(te.text, te.drawX, te.drawY, paint);
            }
        }
        return contentBitmap;
    }

    private Bitmap createBackgroundBitmap(){
        Bitmap bgBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Opaque black; the visible darkness comes from the mask alpha applied when this bitmap is
        // drawn.
        paint.setColor(0xFF000000);
        canvas.drawRect(new RectF(0, 0, screenWidth, screenHeight), paint);
        return bgBitmap;
    }

    /**
     * Holds one target view with its shape, padding and attached elements, plus the geometry
     * computed from the view's window position.
     */
    public static class HighlightTarget{
        View target;
        View host;
        ShapeType shape;
        /**
         * padding is added to the radius for circles and to every side for rectangles.
         */
        int padding, extraOffset;
        /**
         * Counts the measurements that found a zero-sized view; measureTarget stops scheduling
         * retries once it reaches 3.
         */
        private int retryCount;
        List<TextElement> texts;
        List<ImageElement> images;
        int radius, centerX, centerY;
        int width, height, left, top;
        Rect bounds, highlightRect;
        boolean ready;

        public static HighlightTarget create(View target, ShapeType shape, int padding, List<TextElement> texts, List<ImageElement> images){
            return createWithOffset(target, shape, padding, 0, texts, images);
        }

        /**
         * Layout runs at once, so the target's position is read at creation time; a later move of
         * the target view does not move the highlight.
         */
        public static HighlightTarget createWithOffset(View target, ShapeType shape, int padding, int extraOffset, List<TextElement> texts, List<ImageElement> images){
            HighlightTarget ht = new HighlightTarget();
            ht.target = target;
            ht.shape = shape;
            ht.padding = padding;
            ht.extraOffset = extraOffset;
            ht.texts = texts;
            ht.images = images;
            ht.layoutByShape();
            return ht;
        }

        private void layoutByShape(){
            switch (shape){
                case CIRCLE:
                    layoutCircle();
                    break;
                case RECTANGLE:
                    layoutRect();
                    break;
                default:
                    layoutCircle();
                    break;
            }
        }

        private void measureTarget(){
            int[] location = new int[2];
            // Window coordinates match this view's coordinates only when the mask covers the
            // window from its top-left corner.
            target.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            width = target.getMeasuredWidth();
            height = target.getMeasuredHeight();

            // View还未measure时宽高为0，延迟重新测量，最多重试3次
            if(width == 0 && height == 0){
                if(retryCount < 3){
                    target.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 50 ms later; radius is cleared first so the circle size is
                            // recomputed and padding is not added twice.
                            radius = 0;
                            layoutByShape();
                            if(null != host){
                                host.invalidate();
                            }
                        }
                    }, 50);
                }else {
                    ready = false;
                }
                retryCount++;
            }
            bounds = new Rect();
            bounds.left = left;
            bounds.top = top;
            bounds.right = left + width;
            bounds.bottom = top + height;
            // Text and image offsets are measured from this centre; integer division rounds down,
            // so left 10 and right 21 give 15.
            centerX = (bounds.left + bounds.right) / 2;
            centerY = (bounds.top + bounds.bottom) / 2;

            layoutTexts();
            layoutImages();
        }

        private void layoutTexts(){
            if( null== texts || texts.isEmpty()){
                return;
            }
            for(TextElement te: texts){
                te.drawX = centerX + te.x;
                te.drawY = centerY + te.y;
            }
        }

        private void layoutImages(){
            if(null == images || images.isEmpty()){
                return;
            }
            for(ImageElement ie: images){
                ie.drawX = centerX + ie.x;
                ie.drawY = centerY + ie.y;
            }
        }

        private void layoutCircle(){
            measureTarget();
            if(radius == 0){
                // After the swap minRadius holds the larger half-side, and × √2 makes the circle
                // cover the whole view. Example: 100 × 60 gives halves 50 and 30, radius (int)(50
                // × 1.414) = 70, and padding 10 makes 80 with a 160 × 160 highlightRect.
                float minRadius = width / 2f;
                float maxRadius = height / 2f;
                if (minRadius < maxRadius) {
                    float tmp = minRadius;
                    minRadius = maxRadius;
                    maxRadius = tmp;
                }
                radius = (int) (minRadius * Math.sqrt(2)); //斜边
            }
            radius += padding;
            highlightRect = new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // A zero radius leaves nothing to cut out and would need a zero-sized mask bitmap, so
            // such a target is skipped when drawing.
            ready = radius > 0;
        }

        private void layoutRect(){
            measureTarget();
            highlightRect = new Rect(bounds.left - padding, bounds.top - padding, bounds.right + padding, bounds.bottom + padding);
            ready = true;
        }

        public static class TextElement {
            /**
             * x and y are offsets from the target's centre; drawX and drawY hold the absolute
             * position set when the target is laid out.
             */
            float x, y;
            float drawX, drawY;
            String text;
            /**
             * textSize is in pixels as passed to Paint.setTextSize, and color is a packed ARGB
             * int.
             */
            int textSize, color;

            public static TextElement create(float x, float y, String text, int textSize, int color){
                TextElement te = new TextElement();
                te.x = x;
                te.y = y;
                te.text = text;
                te.textSize = textSize;
                te.color = color;
                return te;
            }
        }

        public static class ImageElement{
            /**
             * Same offset scheme as TextElement; the bitmap's top-left corner goes at drawX,
             * drawY.
             */
            float x, y;
            float drawX,drawY;
            Bitmap bitmap;

            public static ImageElement create(float x, float y, Bitmap bitmap){
                ImageElement ie = new ImageElement();
                ie.x = x;
                ie.y = y;
                ie.bitmap = bitmap;
                return ie;
            }
        }
    }
}
