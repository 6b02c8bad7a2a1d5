/*
 * A horizontal bar that shows a notice text with an optional close button, and hides itself
 * entirely when the notice is empty. It reads maxHeight and maxLines from the XML attributes to
 * size the text. When the close button is clicked while online, it hides the notice and tells the
 * registered OnCloseNoticeListener.
 */
package com.dravenix.lookface.ui.room.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.lookface.R;
import com.dravenix.lookface.util.CommonUtils;

public class NoticeLayout extends LinearLayout {
    /**
     * Read by index in initView: index 0 is maxHeight and index 1 is maxLines.
     */
    private static int[] attrs = {android.R.attr.maxHeight, android.R.attr.maxLines};
    @BindView(R.id.layout_show_notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.layout_notice_close_iv)
    View mCloseBtn;

    public NoticeLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NoticeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attributeSet) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(context.getResources().getDrawable(R.drawable.bg_notice_layout));
        TypedArray array = context.obtainStyledAttributes(attributeSet, attrs);
        // maxLines defaults to 1 and maxHeight to -1 when the attribute is absent; the height is
        // applied only when positive, so an unset value leaves the TextView's own limit in place.
        int line = array.getInt(1, 1);
        int maxHeight = array.getDimensionPixelSize(0, -1);
        array.recycle();

        View layoutView = inflate(context, R.layout.layout_room_notice, this);
        ButterKnife.bind(this, layoutView);
        mNoticeTv.setMaxLines(line);
        if (maxHeight > 0) {
            mNoticeTv.setMaxHeight(maxHeight);
        }
    }


    public void showNotice(String notice,boolean showCloseView) {
        // A null or empty notice clears the text and collapses the whole layout; the close
        // button's visibility is updated only for non-empty notices.
        if (TextUtils.isEmpty(notice)) {
            mNoticeTv.setText("");
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if(showCloseView) {
                mCloseBtn.setVisibility(VISIBLE);
            }else {
                mCloseBtn.setVisibility(GONE);
            }
            mNoticeTv.setText(notice);
        }
    }

    public void hideNotice() {
        showNotice("",false);
    }

    private OnCloseNoticeListener closeListener;

    @OnClick(R.id.layout_notice_close_iv)
    void onClosed() {
        // When offline, the click does nothing: the notice stays visible and the listener is not
        // called.
        if (CommonUtils.showNetworkErrorIfOffline()) {
            return;
        }

        hideNotice();
        // The listener is optional; without one, closing only hides the view.
        if(closeListener != null){
            closeListener.onCloseNotice();
        }
    }

    public void setOnCloseNotice(OnCloseNoticeListener l){
        this.closeListener = l;
    }



    public interface OnCloseNoticeListener {
        void onCloseNotice();
    }
}
