/*
 * Holds the state behind CommonPopupWindow and applies it. Params.apply picks the content view,
 * sizes the window, configures focus and background, and optionally dims the activity and sets an
 * animation. The content view must be set before CommonPopupWindow measures it or reports its
 * size, and apply throws when neither a view nor a layout is given.
 */
package com.dravenix.lookface.ui.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

class PopupController {
    private PopupWindow popupWindow;
    /**
     * Package-visible so CommonPopupWindow can measure it and report its size.
     */
    View contentView;
    private Context context;
    private View customView;
    private int layoutRes;
    private Window window;

    PopupController(Context context, PopupWindow window) {
        this.context = context;
        this.popupWindow = window;
    }

    public void setLayoutRes(int layoutRes) {
        customView = null;
        this.layoutRes = layoutRes;
        updateContentView();
    }

    public void setCustomView(View customView) {
        this.customView = customView;
        layoutRes = 0;
        updateContentView();
    }

    private void updateContentView() {
        if (layoutRes != 0) {
            // A throwaway FrameLayout parent lets the inflater resolve the root's layout params
            // without attaching it.
            contentView = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    private void updateSize(int width, int height) {
        // 0 means wrap content in either dimension, so the Params defaults give a wrap-sized
        // popup.
        if (width == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
        }
        if (height == 0) {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setHeight(height);
        }
    }

    void setWindowAlpha(float alpha) {
        // Precondition: context must be an Activity, otherwise the cast throws; an alpha below 1
        // makes the whole activity window translucent.
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    private void setPopupFocusable(boolean focusable) {
        // Sets a transparent ColorDrawable(0) background before the touch and focus flags.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 透明背景

        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setFocusable(focusable);
    }

    static class Params {
        public Context context;
        public View customView;
        public int layoutRes;
        public int width;
        public int height;
        public boolean useAlpha;
        public float alpha;
        public boolean useAnimation;
        public int animationStyle;
        /**
         * Defaults to true, so popups are focusable and outside-touchable unless the builder turns
         * this off.
         */
        public boolean focusable = true;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(PopupController controller) {
            // A custom view takes priority over a layout resource.
            if (customView != null) {
                controller.setCustomView(customView);
            } else if (layoutRes != 0) {
                controller.setLayoutRes(layoutRes);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            controller.updateSize(width, height);
            controller.setPopupFocusable(focusable);
            if (useAlpha) {
                controller.setWindowAlpha(alpha);
            }
            if (useAnimation) {
                controller.setAnimationStyle(animationStyle);
            }
        }
    }
}
