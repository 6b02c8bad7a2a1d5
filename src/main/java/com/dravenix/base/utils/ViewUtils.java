/*
 * Null-tolerant helpers that set text or visibility on Android views.
 */
package com.dravenix.base.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * View 相关的工具方法
 */
public class ViewUtils {
    /**
     * 处理文本为null的异常
     * 设置文本，带默认值
     *
     * @param typeTextView 文本控件
     * @param text         文本内容
     */
    public static void setText(TextView typeTextView, String text) {
        // Null or empty text becomes "", but a null view is not guarded here.
        typeTextView.setText(!TextUtils.isEmpty(text) ? text : "");
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hiddenView(View view) {
        if (view != null) {
            // GONE also removes the view from layout, unlike INVISIBLE below, which keeps its
            // space.
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewInvisable(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
