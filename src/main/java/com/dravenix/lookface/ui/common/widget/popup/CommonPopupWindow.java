/*
 * PopupWindow built through a Builder that gathers PopupController.Params, applies them to a new
 * controller, lets the caller wire up the inflated content, and then measures it. Width and height
 * report the content view's measured size, and dismiss restores the activity window's alpha to 1
 * in case the builder dimmed it.
 */
package com.dravenix.lookface.ui.common.widget.popup;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {

    final PopupController controller;

    @Override
    public int getWidth() {
        // Reads the measurement made in create rather than the size configured on the window.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    private CommonPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        controller.setWindowAlpha(1.0f);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    public static void measureView(View view) {
        // UNSPECIFIED in both directions lets the content take its natural size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public static class Builder {
        private final PopupController.Params params;
        private OnPopupItemClickListener itemClickListener;

        public Builder(Context context) {
            params = new PopupController.Params(context);
        }

        public Builder setContentView(@LayoutRes int layoutRes) {
            params.customView = null;
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setOnItemClickListener(OnPopupItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            params.useAlpha = true;
            params.alpha = alpha;
            return this;
        }

        /**
         * Sets Params.focusable, which drives both outside touch and focus on the window.
         */
        public Builder setOutsideTouchable(boolean focusable) {
            params.focusable = focusable;
            return this;
        }

        public CommonPopupWindow create() {
            final CommonPopupWindow popupWindow = new CommonPopupWindow(params.context);
            params.apply(popupWindow.controller);
            // Called once with the inflated view and its layout id so the caller can find children
            // and attach listeners; skipped when a custom view is used.
            if (itemClickListener != null && params.layoutRes != 0) {
                itemClickListener.onItemClick(popupWindow.controller.contentView, params.layoutRes);
            }
            measureView(popupWindow.controller.contentView);
            return popupWindow;
        }
    }

    public interface OnPopupItemClickListener {

        void onItemClick(View contentView, int layoutRes);
    }
}
