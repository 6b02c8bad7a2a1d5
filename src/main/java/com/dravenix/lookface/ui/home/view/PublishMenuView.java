/*
 * Lays out one anchor child at the bottom center and spreads the menu children along an upper arc
 * around it. The items animate out from the anchor's center and back in. onLayout finds the
 * anchor, parks every menu item hidden at that center, and stores each item's target spot on the
 * arc in its MenuLayoutParams. open and close then animate translation, rotation, scale and alpha
 * between the center and those spots, while a linear driver fades a dark scrim and the anchor. The
 * expanded and animating flags are shared by touch handling, item clicks and the end listener, and
 * they gate every transition.
 */
package com.dravenix.lookface.ui.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.dravenix.lookface.R;

import java.util.ArrayList;
import java.util.List;

public class PublishMenuView extends ViewGroup implements View.OnClickListener {
    /**
     * Close runs in 385 ms and open in 450 ms. These also time the scrim and anchor fade, since
     * the driver animates inside the same set.
     */
    private static final int DURATION_CLOSE_ANIMATION = 385;
    private static final int DURATION_OPEN_ANIMATION = 450;
    private OnMenuItemClickListener menuItemClickListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View menu);
    }

    /**
     * Arc radius in pixels, taken from the menu_radius attribute, with 100 px when it is unset.
     */
    private int radius;
    private RectF arcBounds;
    private Path arcPath;
    private PathMeasure arcMeasure;
    /**
     * Center of the anchor, which is also the arc's center and the resting point of every menu
     * item. It is set in onLayout.
     */
    private Point center;
    /**
     * Becomes true only when an open set ends and false only when a close set ends. Only
     * MenuAnimatorListener changes it.
     */
    private boolean expanded;
    private List<View> menuItems;
    private Paint scrimPaint;
    /**
     * Receives the x,y of a point on the arc from getPosTan. The tangent output there is passed as
     * null.
     */
    private float[] tangent = new float[2];
    /**
     * Overshoot with tension 0.9 lets items pass their arc targets slightly before they settle.
     */
    private Interpolator openInterpolator = new OvershootInterpolator(0.9f);
    private Interpolator closeInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Replaced by a new set on each open or close. It is kept as a field so onDetachedFromWindow
     * can end a running set.
     */
    private AnimatorSet openAnimators = new AnimatorSet();
    private AnimatorSet closeAnimators = new AnimatorSet();
    /**
     * Set when an open or close set starts and cleared by its end or cancel. While it is true,
     * touches are swallowed and further open or close calls are ignored.
     */
    private boolean animating;
    /**
     * Scrim alpha from 0 to 180, driven by the linear value animator and applied in onDraw.
     */
    private int scrimAlpha = 0;
    private AnimationUpdateListener updateListener = new AnimationUpdateListener();
    private View anchorView;
    /**
     * Item tapped while the menu was expanded. The listener hears about it only after the close
     * animation finishes.
     */
    private View clickedView;

    public PublishMenuView(Context context) {
        super(context);
        init(context, null);
    }

    public PublishMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PublishMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PublishMenuView);
        radius = ta.getDimensionPixelSize(R.styleable.PublishMenuView_menu_radius, 100);
        ta.recycle();

        center = new Point();
        arcBounds = new RectF();
        arcPath = new Path();
        arcMeasure = new PathMeasure(arcPath, false);

        menuItems = new ArrayList<View>();

        closeAnimators.setDuration(DURATION_CLOSE_ANIMATION);
        openAnimators.setDuration(DURATION_OPEN_ANIMATION);

        // ViewGroups skip onDraw by default. Without this call the scrim would never be painted.
        setWillNotDraw(false);

        scrimPaint = new Paint();
        // Color 0 is transparent black. onDraw then raises only the alpha, so the scrim is black
        // at up to alpha 180.
        scrimPaint.setColor(0);
        scrimPaint.setAlpha(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs. The view takes the spec size for AT_MOST
        // and EXACTLY, and 0 for UNSPECIFIED, because the minimum passed is 0.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    /**
     * 这里有个弊端，如果 anchor 的 z 高度小于别人，会被覆盖，只能把它放在 item 下面了
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // 先把 anchor 定位
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MenuLayoutParams lp = (MenuLayoutParams) child.getLayoutParams();
            if (lp.type == MenuLayoutParams.TYPE_ANCHOR) {
                // A second visible anchor throws. The same child found again on a later pass is
                // accepted.
                if (anchorView != null && anchorView != child) {
                    throw new RuntimeException("can only one anchor");
                }
                anchorView = child;
                // Example: in a 1080x1920 view, a 150x150 anchor with bottomMargin 40 is placed at
                // left 465 and top 1730, so center becomes (540, 1805).
                int cl = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
                int ct = getMeasuredHeight() - child.getMeasuredHeight() - lp.bottomMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                // While collapsed, the anchor stays laid out but fully transparent. The open
                // driver fades it in.
                if (!expanded) {
                    anchorView.setAlpha(0);
                }
                // calculate menu center point
                center.set(getMeasuredWidth() / 2, ct + child.getMeasuredHeight() / 2);
            }
        }
        // Throws when no anchor has been found, because center and the arc both depend on it.
        if (anchorView == null) {
            throw new RuntimeException("no anchor");
        }
        // 再定位其他 item
        menuItems.clear();
        // menuItems is rebuilt on every pass in child order. That is also their order along the
        // arc, from left to right.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MenuLayoutParams lp = (MenuLayoutParams) child.getLayoutParams();
            if (lp.type != MenuLayoutParams.TYPE_MENU) {
                continue;
            }
            // 都定位在中间位置
            int cl = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
            // Items are centered on the anchor's center. For example, a 120 px tall item with
            // center.y 1805 gets top 1745.
            int ct = center.y - child.getMeasuredHeight() / 2;
            // Every item rests at the center, hidden, with alpha and scale 0. The open animation
            // moves it out with translation only, so layout stays fixed. Each layout pass while
            // collapsed resets items to this hidden state.
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            menuItems.add(child);

            if (!expanded) {
                child.setAlpha(0);
                child.setScaleX(0);
                child.setScaleY(0);
            }
            // Reattached on each pass, this replaces any click listener set on the item elsewhere.
            child.setOnClickListener(this);
        }

        // The circle is centered on the anchor. addArc starting at 190 degrees with a sweep of 160
        // covers 190 to 350 degrees, clockwise in screen coordinates. The arc therefore runs over
        // the top from left to right and stops 10 degrees above each horizontal.
        arcBounds.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        arcPath.reset();
        arcPath.addArc(arcBounds, 180 + 10, 160);
        arcMeasure.setPath(arcPath, false);

        // spread the item target positions evenly along the arc path
        for (int i = 0; i < menuItems.size(); i++) {
            tangent[0] = tangent[1] = 0;
            // Items split the arc length into equal gaps, with the first at the start and the last
            // at the end. A single item sits at the midpoint, straight up. Example: three items on
            // a radius-100 arc, about 279.3 px long, get distances 0, 139.6 and 279.3.
            float distance = menuItems.size() == 1 ? arcMeasure.getLength() / 2
                    : arcMeasure.getLength() * i / (menuItems.size() - 1);
            arcMeasure.getPosTan(distance, tangent, null);
            View child = menuItems.get(i);
            MenuLayoutParams lp = (MenuLayoutParams) child.getLayoutParams();
            // position holds the item's target top-left, not its center, so open and close add
            // half the size back.
            lp.position.x = (int) (tangent[0] - child.getMeasuredWidth() / 2);
            lp.position.y = (int) (tangent[1] - child.getMeasuredHeight() / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scrim covers the whole view. It is drawn in onDraw, before ViewGroup draws its
        // children, so the items stay above it.
        scrimPaint.setAlpha(scrimAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
    }

    /**
     * Builds one animator per item plus a shared driver from 0 to 1 for the scrim and anchor, and
     * plays them all together in a fresh set. expanded turns true only when that set ends.
     */
    public void open() {
        if (animating || expanded) {
            return;
        }

        List<Animator> animatorList = new ArrayList<Animator>();
        for (int i = 0; i < menuItems.size(); i++) {
            View item = menuItems.get(i);
            MenuLayoutParams lp = (MenuLayoutParams) item.getLayoutParams();
            // The translation target is the item's arc center minus the anchor center. Example:
            // arc point (440, 1805) with center (540, 1805) gives translationX -100. Each item
            // spins two full turns, 720 degrees, on the way out.
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(item,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, lp.position.x - center.x + item.getMeasuredWidth() / 2),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, lp.position.y - center.y + item.getMeasuredHeight() / 2),
                    PropertyValuesHolder.ofFloat(View.ROTATION, 0, 720),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1));
            anim.setInterpolator(openInterpolator);
            animatorList.add(anim);
        }
        // With no menu items nothing starts, so animating and expanded stay false and the menu
        // stays closed.
        if (animatorList.size() > 0) {
            // Runs linearly, unlike the overshooting item animators, so the scrim and anchor fade
            // evenly.
            ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
            anim.addUpdateListener(updateListener);
            anim.setInterpolator(new LinearInterpolator());
            animatorList.add(anim);

            animating = true;
            // A fresh set is made for each run. Its setDuration applies to every child animator.
            openAnimators = new AnimatorSet();
            openAnimators.setDuration(DURATION_OPEN_ANIMATION);
            openAnimators.playTogether(animatorList);
            openAnimators.addListener(new MenuAnimatorListener(true));
            openAnimators.start();
        }
    }

    /**
     * Mirror of open. Items return from their arc targets to the center while the driver runs from
     * 1 to 0, fading the scrim and anchor out.
     */
    public void close() {
        if (animating || !expanded) {
            return;
        }

        List<Animator> animatorList = new ArrayList<Animator>();
        for (int i = 0; i < menuItems.size(); i++) {
            View item = menuItems.get(i);
            MenuLayoutParams lp = (MenuLayoutParams) item.getLayoutParams();
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(item,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, lp.position.x - center.x + item.getMeasuredWidth() / 2, 0),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, lp.position.y - center.y + item.getMeasuredHeight() / 2, 0),
                    PropertyValuesHolder.ofFloat(View.ROTATION, 720, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 0),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0));
            // Accelerate-decelerate rather than overshoot, so items do not pass the center on the
            // way back.
            anim.setInterpolator(closeInterpolator);
            animatorList.add(anim);
        }
        if (animatorList.size() > 0) {
            ValueAnimator anim = ValueAnimator.ofFloat(1, 0);
            anim.addUpdateListener(updateListener);
            anim.setInterpolator(new LinearInterpolator());
            animatorList.add(anim);

            animating = true;
            closeAnimators = new AnimatorSet();
            closeAnimators.setDuration(DURATION_CLOSE_ANIMATION);
            closeAnimators.playTogether(animatorList);
            // Its end listener sets expanded to false and then delivers any item click held back
            // in clickedView.
            closeAnimators.addListener(new MenuAnimatorListener(false));
            closeAnimators.start();
        }
    }

    /**
     * While animating, every event is consumed and none reach the children. While collapsed, the
     * view returns false without dispatching, so touches pass to views beneath it. While expanded,
     * children get the event first; if none handles it, such as a tap on the scrim, the menu
     * toggles closed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (!animating) {
            if (expanded) {
                handled = super.dispatchTouchEvent(event);
                if (!handled) {
                    toggle();
                }
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onClick(View v) {
        // Records the tapped item and starts closing. The menu listener is called from
        // MenuAnimatorListener once the close set ends.
        if (expanded && !animating) {
            clickedView = v;
            close();
        }
    }

    /**
     * Both branches do nothing while animating, because open and close each check the flag.
     */
    public void toggle() {
        if (expanded) {
            close();
        } else {
            open();
        }
    }

    /**
     * Shared by the open and close drivers. A value v sets the scrim alpha to 180 times v (0.5
     * gives 90) and the anchor alpha to v.
     */
    private class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float v = (Float) animation.getAnimatedValue();
            scrimAlpha = (int) (180 * v);
            invalidate();
            anchorView.setAlpha(v);
        }
    }

    /**
     * Finishes a transition by applying the state the set was heading for and then delivering any
     * held-back click.
     */
    private class MenuAnimatorListener extends AnimatorListenerAdapter {
        private boolean targetExpanded;

        private MenuAnimatorListener(boolean expanded) {
            this.targetExpanded = expanded;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel counts as a finished run, so the target state is applied even when the set
            // stops early.
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animation.removeAllListeners();
            animating = false;
            expanded = targetExpanded;
            // Only onClick sets clickedView, so a click is reported only after a close that it
            // started. Clearing it keeps the click from being reported again after a later
            // transition.
            if (menuItemClickListener != null && clickedView != null) {
                menuItemClickListener.onMenuItemClick(clickedView);
                clickedView = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending both sets jumps a running animation to its final values and fires the end
        // listener. expanded and animating are therefore settled before the view leaves the
        // window.
        if (animating) {
            openAnimators.end();
            closeAnimators.end();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that are not MenuLayoutParams go through generateLayoutParams. onLayout relies on
        // this, because it casts every child's params.
        return p instanceof MenuLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params become wrap-content menu items.
        return new MenuLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MenuLayoutParams) {
            return new MenuLayoutParams((MenuLayoutParams) p);
        } else {
            // Other LayoutParams types become menu-type MenuLayoutParams, keeping size and margins.
            MenuLayoutParams lp = new MenuLayoutParams(p.width, p.height);
            // Sizes are always kept, and margins are copied only when the source carries them. The
            // anchor's bottomMargin is read during layout.
            if (p instanceof MarginLayoutParams) {
                MarginLayoutParams mp = (MarginLayoutParams) p;
                lp.setMargins(mp.leftMargin, mp.topMargin, mp.rightMargin, mp.bottomMargin);
            }
            return lp;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children read their role from layout_menu_type, and a missing attribute leaves them
        // as menu items.
        return new MenuLayoutParams(getContext(), attrs);
    }

    /**
     * Adds each child's role, anchor or menu item, and for menu items the target top-left on the
     * arc that onLayout computes.
     */
    public static class MenuLayoutParams extends ViewGroup.MarginLayoutParams {
        private int type = TYPE_MENU;
        /**
         * Filled in by onLayout for menu items and read by open and close to compute translations.
         */
        private Point position;
        /**
         * Compared with the layout_menu_type value: 1 marks the anchor and 0, the default, a menu
         * item.
         */
        static final int TYPE_ANCHOR = 1;
        static final int TYPE_MENU = 0;

        public MenuLayoutParams(int w, int h) {
            super(w, h);
            position = new Point();
        }

        public MenuLayoutParams(Context ctx, AttributeSet attrs) {
            super(ctx, attrs);

            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.PublishMenuView_Layout);
            type = ta.getInt(R.styleable.PublishMenuView_Layout_layout_menu_type, type);
            ta.recycle();

            // Only menu-type params get a position, because onLayout reads position only for menu
            // items.
            if (type == TYPE_MENU) {
                position = new Point();
            }
        }

        public MenuLayoutParams(MenuLayoutParams source) {
            super(source);
            type = source.type;
        }

    }

    /**
     * The listener receives the clicked item once the close animation has ended, not at the moment
     * of the tap.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener mOnClickMenuListener) {
        this.menuItemClickListener = mOnClickMenuListener;
    }
}
