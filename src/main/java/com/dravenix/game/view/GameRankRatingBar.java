/*
 * Draws a rating strip: a pill-shaped background in bgColor with a row of maxNum icons, the
 * rightmost progressNum of them using progressIcon and the rest bgIcon. Icons, color, counts and
 * spacing come from styleable attributes, onMeasure sizes the view from the icon bitmaps, and
 * setProgress changes the counts and triggers a new measure and draw.
 */
package com.dravenix.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dravenix.game.R;

public class GameRankRatingBar extends View {

	private int progressNum;
	private int maxNum;
	private Drawable bgIcon;
	private Drawable progressIcon;
	private int bgColor;
	private Paint paint;
	private int width;
	private int height;
	private int elementPadding;
	/**
	 * Default for maxNum when the attribute is absent.
	 */
	final int starCount = 7;

	public GameRankRatingBar(Context context) {
		this(context, null);
	}

	public GameRankRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GameRankRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GameRankRatingBar);
		bgColor = a.getColor(R.styleable.GameRankRatingBar_bgColor, 0xff0000ff);
		bgIcon = a.getDrawable(R.styleable.GameRankRatingBar_icon_bg);
		progressIcon = a.getDrawable(R.styleable.GameRankRatingBar_icon_progress);
		progressNum = a.getInt(R.styleable.GameRankRatingBar_progressNum, 0);
		maxNum = a.getInt(R.styleable.GameRankRatingBar_maxNum, starCount);
		elementPadding = a.getDimensionPixelSize(R.styleable.GameRankRatingBar_elementPadding, 0);
		a.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * 设置进度
	 *
	 * @param progressNumValue 进度
	 * @param max              最大星
	 */
	public void setProgress(int progressNumValue, int max) {
		progressNum = progressNumValue;
		maxNum = max;
		// Width depends on maxNum, so a new measure is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int bgWidth = getDrawableWidth(bgIcon);
		int progressWidth = getDrawableWidth(progressIcon);
		int padding = 0;
		// Spacing goes before every icon and after the last, giving maxNum + 1 gaps.
		if (maxNum > 0 && elementPadding > 0) {
			padding = (maxNum + 1) * elementPadding;
		}

		// 有图标或间距时按内容计算尺寸
		if (bgWidth > 0 || progressWidth > 0 || padding > 0) {
			// Measure specs are ignored here; 7 icons 20 px wide with 4 px spacing give 7 * 20 + 8
			// * 4 = 172 px.
			setMeasuredDimension(maxNum * Math.max(bgWidth, progressWidth) + padding, Math.max(getDrawableHeight(bgIcon), getDrawableHeight(progressIcon)));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int getDrawableWidth(Drawable drawable) {
		// Icons must be BitmapDrawables, since getBitmap casts without checking.
		return drawable == null ? 0 : getBitmap(drawable).getWidth();
	}

	private int getDrawableHeight(Drawable drawable) {
		return drawable == null ? 0 : getBitmap(drawable).getHeight();
	}

	private Bitmap getBitmap(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With neither icon and no spacing nothing is drawn, not even the background.
		if (bgIcon == null && progressIcon == null && elementPadding <= 0) return;

		// 画背景
		drawBackground(canvas);
		// 画星
		if (maxNum > 0 && bgIcon != null && progressIcon != null) {
			drawStars(canvas);
		}
	}

	private void drawBackground(Canvas canvas) {
		paint.setColor(bgColor);
		paint.setStyle(Paint.Style.FILL);
		// A radius of half the height rounds the ends into semicircles.
		float radius = 1.0f * height / 2;
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
	}

	private void drawStars(Canvas canvas) {
		Bitmap stars = getBitmap(progressIcon);
		Bitmap emptyStars = getBitmap(bgIcon);
		// 竖直居中画
		int elementsTop = (height - stars.getHeight()) / 2;
		int emptyTop = (height - emptyStars.getHeight()) / 2;
		for (int i = 1; i <= maxNum; i++) {
			// Both kinds are placed with the filled icon's width; icon i starts after i gaps, so
			// 20 px icons with 4 px gaps put icon 2 at 28.
			int left = (i - 1) * stars.getWidth() + elementPadding * i;
			// 画出的是实星
			if (i > maxNum - progressNum) {
				canvas.drawBitmap(stars, left, elementsTop, paint);
			} else {
				canvas.drawBitmap(emptyStars, left, emptyTop, paint);
			}
		}
	}

}
