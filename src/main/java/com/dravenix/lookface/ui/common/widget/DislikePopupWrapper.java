/*
 * Shows a single popup menu for a feed item that offers dislike reasons, report or delete, and
 * passes the tapped choice to a listener. The popup and its click handler are held in static
 * fields, so each show call overwrites the handler's settings for the new item. The handler fills
 * in the three menu rows when given the content view. Tapping a row dismisses the popup and hands
 * the row's tag, a DislikeBean, to the listener. release drops the listener and both static
 * references.
 */
package com.dravenix.lookface.ui.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.popup.CommonPopupWindow;

public class DislikePopupWrapper {
    /**
     * Static, so it outlives any single Activity until release or a row tap clears it.
     */
    private static CommonPopupWindow popupWindow;
    private static DislikeItemHandler clickHandler;

    public static void show(Activity context, View anchor, int relatedType,
                            boolean isCurrentUserDynamic, boolean showDislike, OnDislikeListener listener) {

        // One handler is reused across shows; its fields are set before the popup is built because
        // onItemClick reads them to choose the rows.
        if (clickHandler == null) {
            clickHandler = new DislikeItemHandler();
        }
        clickHandler.listener = listener;
        clickHandler.relatedType = relatedType;
        clickHandler.canDelete = isCurrentUserDynamic;
        clickHandler.showFullMenu = showDislike;
        popupWindow = new CommonPopupWindow.Builder(context)
                .setContentView(R.layout.popup_window_home_feed_dislike)
                .setBackgroundAlpha(0.6f)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener(clickHandler)
                .create();
        // The direction depends on the built popup's height, so it can only be decided after
        // create; each direction uses its own background drawable.
        boolean up = shouldShowAbove(anchor, popupWindow.getHeight());
        View parent = popupWindow.getContentView().findViewById(R.id.home_feed_dislike_layout_ll);
        if (up) {
            parent.setBackgroundResource(R.drawable.home_feed_list_dislike_dialog_bg);
        } else {
            parent.setBackgroundResource(R.drawable.home_feed_list_dislike_dialog_bg2);
        }
        // showAsDropDown places the popup's left edge at the anchor's left plus the x offset. With
        // an offset of 20dp minus the popup width, the popup's right edge sits 20dp right of the
        // anchor's left edge. When opening upward, the y offset lifts it by its own height plus
        // the anchor height, moving it from below the anchor to above it.
        popupWindow.showAsDropDown(anchor,
                -popupWindow.getWidth() + MScreenUtils.dp2px(anchor.getContext(), 20f), up ? -(popupWindow.getHeight() + anchor.getMeasuredHeight()) : 0);
    }

    public static void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Clears the listener and both static fields so the popup and the listener are no longer held;
     * the next show builds a fresh handler.
     */
    public static void release() {
        if (clickHandler != null) {
            clickHandler.listener = null;
        }
        dismiss();
        clickHandler = null;
        popupWindow = null;
    }

    // 锚点上方空间足够时向上弹出
    private static boolean shouldShowAbove(View anchor, int height) {
        int[] screen = new int[2];
        anchor.getLocationOnScreen(screen);
        return screen[1] > MScreenUtils.dp2px(anchor.getContext(), 110f) + height;
    }

    private static class DislikeItemHandler implements View.OnClickListener,
            CommonPopupWindow.OnPopupItemClickListener {
        private OnDislikeListener listener;
        private int relatedType;
        private boolean showFullMenu;
        private boolean canDelete;

        /**
         * Without the full menu, rows 1 and 2 are hidden. With it, row 1 is "dislike content" and
         * row 2 is chosen by relatedType: filmmaker, film, or author for anything else. Row 3 is
         * hidden for film and filmmaker. Otherwise row 3 is delete for the user's own dynamic,
         * which also hides rows 1 and 2, or report for anyone else's. For example, relatedType 4,
         * own dynamic and full menu shows only delete.
         */
        @Override
        public void onItemClick(View contentView, int position) {
            TextView item1 = ((TextView) contentView.findViewById(R.id.home_feed_dislike_item1_tv));
            TextView item2 = ((TextView) contentView.findViewById(R.id.home_feed_dislike_item2_tv));
            TextView item3 = ((TextView) contentView.findViewById(R.id.home_feed_dislike_item3_tv));
            item1.setOnClickListener(this);
            item2.setOnClickListener(this);
            item3.setOnClickListener(this);
            if (!showFullMenu) {
                item1.setVisibility(View.GONE);
                item2.setVisibility(View.GONE);
            } else {
                DislikeBean a = new DislikeBean(DislikeBean.TYPE_CONTENT, "不喜欢内容");
                DislikeBean b;
                if (relatedType == FeedItemBean.RELATED_TYPE_FILMMAKER) {
                    b = new DislikeBean(DislikeBean.TYPE_FILMMAKER, "不喜欢影人");
                } else if (relatedType == FeedItemBean.RELATED_TYPE_FILM) {
                    b = new DislikeBean(DislikeBean.TYPE_FILM, "不喜欢电影");
                } else {
                    b = new DislikeBean(DislikeBean.TYPE_AUTHOR, "不喜欢作者");
                }
                item1.setText(a.title);
                item1.setTag(a);
                item2.setText(b.title);
                item2.setTag(b);
            }
            if (relatedType == FeedItemBean.RELATED_TYPE_FILM ||
                    relatedType == FeedItemBean.RELATED_TYPE_FILMMAKER) {
                item3.setVisibility(View.GONE);
            } else {
                DislikeBean c;
                if (canDelete) { //删除
                    c = new DislikeBean(DislikeBean.TYPE_DELETE, "删除");
                    item1.setVisibility(View.GONE);
                    item2.setVisibility(View.GONE);
                } else { //举报
                    c = new DislikeBean(DislikeBean.TYPE_REPORT, "举报");
                }
                item3.setText(c.title);
                item3.setTag(c);
            }
        }

        @Override
        public void onClick(View v) {
            // Dismisses and clears the static popup before notifying, so a later dismiss call does
            // nothing until the next show. The listener receives whatever tag the tapped row was
            // given above.
            popupWindow.dismiss();
            popupWindow = null;
            if (listener != null) {
                listener.onDislike((DislikeBean) v.getTag());
            }
        }
    }

    /**
     * Negative types are the delete and report actions; positive types are dislike reasons
     * matching the menu row that was chosen.
     */
    public static class DislikeBean extends MBaseBean {
        public static final int TYPE_DELETE = -1;
        public static final int TYPE_REPORT = -2;
        public static final int TYPE_CONTENT = 1;
        public static final int TYPE_FILM = 2;
        public static final int TYPE_FILMMAKER = 3;
        public static final int TYPE_AUTHOR = 4;
        public String title;
        public int type;

        public DislikeBean(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    public interface OnDislikeListener {
        void onDislike(DislikeBean item);
    }
}
