/*
 * Pull-to-refresh layout with a centred text header made in the constructor and driven by a UI
 * handler that switches the text through the refresh cycle. Once tied to an object, each completed
 * refresh stores its time under that object's class name in a map shared by all instances. The
 * stored time shows under the pull text when a new pull starts.
 */
package com.dravenix.lookface.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ptr.indicator.PtrPositionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A PtrFrameLayout that comes with a plain text header (pull / release / refreshing, and the
 * time of the last refresh of the object it is tied to); a screen may set its own header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * Static, so the time outlives each layout and is shared by layouts tied to objects of the
     * same class.
     */
    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();
    private String lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TextView classicHeader = new TextView(context);
        classicHeader.setGravity(Gravity.CENTER);
        // 16 dp of padding above and below the text, which is 48 px at density 3. This padding
        // sets the header height.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        classicHeader.setPadding(0, pad, 0, pad);
        setHeaderView(classicHeader);
        addPtrUIHandler(new PtrHeaderHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                classicHeader.setText(R.string.ptr_pull_down);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                classicHeader.setText(withTime(getContext().getString(R.string.ptr_pull_down)));
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                classicHeader.setText(R.string.ptr_refreshing);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                classicHeader.setText(R.string.ptr_refresh_complete);
                // Only a tied layout records the time.
                if (lastUpdateKey != null) {
                    LAST_UPDATE.put(lastUpdateKey, System.currentTimeMillis());
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionInfo info) {
                // The caption follows the finger only in release-to-refresh mode and only while
                // touched. In pull-to-refresh mode the refresh starts on its own at the offset.
                if (status == PTR_STATUS_PREPARE && isUnderTouch && !frame.isPullToRefresh()) {
                    classicHeader.setText(info.getCurrentPos() >= frame.getOffsetToRefresh()
                            ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down);
                }
            }
        });
        classicHeader.setText(R.string.ptr_pull_down);
    }

    /** Ties the "last refreshed" time to an object (its class name). */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Null unties the layout, so no time is stored or shown afterwards.
        lastUpdateKey = object == null ? null : object.getClass().getName();
    }

    private String withTime(String text) {
        Long last = lastUpdateKey == null ? null : LAST_UPDATE.get(lastUpdateKey);
        if (last == null) {
            return text;
        }
        // Formats the time as month-day hour:minute in the default locale. With no completed
        // refresh for this key, the pull text shows alone.
        return text + "\n" + getContext().getString(R.string.ptr_last_update,
                new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last)));
    }
}
