/*
 * Provides a six-stop level picker: stop 0 sits at the left edge and stops 1 to 5 sit at point2 to
 * point6 of the inflated layout. Touches and setProgress both snap to a stop and move a BubbleView
 * that shows the level. The bubble moves by being removed, given a new left margin and re-added to
 * roomLayout, after which the points and lines on either side are recolored. Positions come from
 * the children's laid-out offsets, so they mean something only after layout. Only touches notify
 * OnSeekChangeListener.
 */
package com.dravenix.lookface.view.match.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;

/**
 * @description :选择美颜等级的SEEKBAR
 */
public class BeautifySeekBar extends RelativeLayout{
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.point_2)
    View point2;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.point_3)
    View point3;
    @BindView(R.id.line_3)
    View line3;
    @BindView(R.id.point_4)
    View point4;
    @BindView(R.id.line_4)
    View line4;
    @BindView(R.id.point_5)
    View point5;
    @BindView(R.id.line_5)
    View line5;
    @BindView(R.id.point_6)
    View point6;
    @BindView(R.id.seek_root_layout)
    RelativeLayout roomLayout;
    /**
     * One bubble is reused for every move; it is removed before each re-add because a view that
     * still has a parent cannot be added again.
     */
    private BubbleView bubble;
    /**
     * Left margin of the bubble in roomLayout pixels, also the threshold that updateColors
     * compares children against.
     */
    private float bubbleX;
    /**
     * Half of the bubble's 30 dp width; it is subtracted from a point's center so the bubble sits
     * centered over that point.
     */
    private float halfBubbleWidth;
    private int progress;
    private OnSeekChangeListener listener;
    /**
     * Stays true until the first deferred setProgress has run.
     */
    private boolean firstProgress = true;
    RelativeLayout.LayoutParams bubbleParams;

    public BeautifySeekBar(Context context) {
        super(context);
        initView();
    }

    public BeautifySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BeautifySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_seek_bar, this, true);
        ButterKnife.bind(this,inflate);
        halfBubbleWidth = MScreenUtils.dp2px(getContext(), 15);
        bubbleParams = new RelativeLayout.LayoutParams(MScreenUtils.dp2px(getContext(), 30), MScreenUtils.dp2px(getContext(), 55));
        bubble = new BubbleView(getContext());
    }

    /**
     * Sets the level without calling the listener. The first call waits 50 ms so layout has a
     * chance to assign the points' offsets, which read 0 before layout; later calls apply at once.
     * Any call made before that first deferred one runs is deferred as well.
     */
    public void setProgress(int progress) {
        if (firstProgress) {
            postDelayed(() -> applyPosition(progress), 50);
        } else {
            setProgressPoint(progress);
        }
    }

    private void applyPosition(int position) {
        setProgressPoint(position);
        firstProgress = false;
    }

    /**
     *设置当前进度点,开始添加气泡到布局中
     **/
    private void setProgressPoint(int position) {
        if (bubble.getParent() != null) {
            roomLayout.removeView(bubble);
        }
        // Example with halfBubbleWidth 30 px, point3 left at 200 and point width 10: position 2
        // gives 200 − 30 + 5 = 175. Position 0 pins the bubble to the left edge, and a value
        // outside 0..5 leaves bubbleX at its previous value.
        if (position == 0) {
            bubbleX = 0;
        } else if (position == 1) {
            bubbleX = (int) (point2.getLeft() - halfBubbleWidth + point2.getWidth() / 2);
        } else if (position == 2) {
            bubbleX = (int) (point3.getLeft() - halfBubbleWidth + point2.getWidth() / 2);
        } else if (position == 3) {
            bubbleX = (int) (point4.getLeft() - halfBubbleWidth + point2.getWidth() / 2);
        } else if (position == 4) {
            bubbleX = (int) (point5.getLeft() - halfBubbleWidth + point2.getWidth() / 2);
        } else if (position == 5) {
            bubbleX = (int) (point6.getLeft() - halfBubbleWidth + point2.getWidth() / 2);
        }
        bubbleParams.leftMargin = (int) bubbleX;
        progress = position;
        bubble.setBubbleProgress(progress);
        updateColors(bubbleX);
        // Colors are updated before the bubble is re-added, so the bubble is not among the
        // children that updateColors recolors.
        roomLayout.addView(bubble, bubbleParams);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (bubble.getParent() != null) {
                    roomLayout.removeView(bubble);
                }
                int[] downLocation = new int[2];
                roomLayout.getLocationOnScreen(downLocation);
                // Subtracting the layout's screen X makes the touch X comparable with offsets
                // inside roomLayout. Example: the layout at screen X 40 and a touch at raw X 290
                // give 250.
                snapToNearestPoint(event.getRawX() - downLocation[0]);
                bubbleParams.leftMargin = (int) bubbleX;
                bubble.setBubbleProgress(progress);
                updateColors(bubbleX);
                if (listener != null) {
                    listener.onSeekChanged(progress);
                }
                roomLayout.addView(bubble, bubbleParams);
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (bubble.getParent() != null) {
                    roomLayout.removeView(bubble);
                }
                int[] moveLocation = new int[2];
                roomLayout.getLocationOnScreen(moveLocation);
                snapToNearestPoint(event.getRawX() - moveLocation[0]);
                bubbleParams.leftMargin = (int) bubbleX;
                bubble.setBubbleProgress(progress);
                updateColors(bubbleX);
                if (listener != null) {
                    listener.onSeekChanged(progress);
                }
                roomLayout.addView(bubble, bubbleParams);
                break;
        }

        return true;
    }

    /**
     *气泡移动到最近点
     **/
    private void snapToNearestPoint(float rawX) {

        // Left of point2, the distance to point2 is compared with the distance to 0, and a tie
        // snaps left. Example with point2 left at 100: rawX 40 gives 60 ≥ 40, so progress 0; rawX
        // 60 gives 40 < 60, so progress 1. At or beyond point6, the last branch snaps to
        // progress 5.
        if (rawX < point2.getLeft()) {
            if (Math.abs(rawX - point2.getLeft()) >= rawX) {//表明向左侧靠齐
                // Stop 0 here uses half a point's width as the margin, whereas setProgressPoint
                // uses 0 for the same stop.
                bubbleX = (int) (point2.getWidth() / 2);
                progress = 0;
            } else {
                bubbleX = point2.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 1;
            }

        } else if (rawX < point3.getLeft() && rawX >= point2.getLeft()) {

            if (Math.abs(rawX - point3.getLeft()) >= Math.abs(rawX - point2.getLeft())) {//表明向左侧靠齐
                bubbleX = point2.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 1;
            } else {
                bubbleX = point3.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 2;
            }
        } else if (rawX < point4.getLeft() && rawX >= point3.getLeft()) {

            // Between two neighbouring points, the distances to both are compared and a tie goes
            // to the left one. Example with point3 left 200 and point4 left 300: rawX 250 is 50
            // from each, so progress is 2, while rawX 251 gives 3.
            if (Math.abs(rawX - point4.getLeft()) >= Math.abs(rawX - point3.getLeft())) {//表明向左侧靠齐
                bubbleX = point3.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 2;
            } else {
                bubbleX = point4.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 3;
            }
        } else if (rawX < point5.getLeft() && rawX >= point4.getLeft()) {

            if (Math.abs(rawX - point5.getLeft()) >= Math.abs(rawX - point4.getLeft())) {//表明向左侧靠齐
                bubbleX = point4.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 3;
            } else {
                bubbleX = point5.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 4;
            }
        } else if (rawX >= point5.getLeft()) {

            // Between point5 and point6 the same tie-goes-left rule picks 4 or 5.
            if (Math.abs(rawX - point6.getLeft()) >= Math.abs(rawX - point5.getLeft())) {//表明向左侧靠齐
                bubbleX = point5.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 4;
            } else {
                bubbleX = point6.getLeft() - halfBubbleWidth + point2.getWidth() / 2;
                progress = 5;
            }
        }
    }

    /**
     * Each child whose right edge minus halfBubbleWidth lies right of bubbleX is grayed, and the
     * rest turn red. ImageViews swap their point drawable, while other children get a background
     * color. Example with bubbleX 175 and halfBubbleWidth 30: a line ending at 200 gives 170, so
     * red; one ending at 300 gives 270, so gray.
     */
    private void updateColors(float bubbleX) {
        //气泡右侧的点和线置灰，左侧的置红
        for (int i = 0; i < roomLayout.getChildCount(); i++) {
            if (roomLayout.getChildAt(i).getRight() - halfBubbleWidth > bubbleX) {
                if(roomLayout.getChildAt(i) instanceof ImageView){
                    ((ImageView) roomLayout.getChildAt(i)).setImageResource(R.drawable.icon_seekbar_gray_point);
                }else {
                    roomLayout.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white_60_alpha));
                }
            } else {
                if(roomLayout.getChildAt(i) instanceof ImageView){
                    ((ImageView) roomLayout.getChildAt(i)).setImageResource(R.drawable.icon_seekbar_red_point);
                }else {
                    roomLayout.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.red_FF0C61));
                }
            }
        }
    }
}
