// Replacement for the XRecyclerView library: the "load more" footer: a spinner with a hint, or the "no more" / done hint.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final ProgressBar progress;
    private final TextView text;
    /**
     * These default hints are fixed English text in this stub, while the library reads its
     * defaults from its own string resources.
     */
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";
    private String loadingDoneHint = "Loaded";

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float d = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        // The spinner here is a plain ProgressBar, whereas the library's footer shows a loading
        // indicator whose style can be changed.
        progress = new ProgressBar(context);
        LayoutParams lp = new LayoutParams((int) (20 * d), (int) (20 * d));
        lp.rightMargin = (int) (8 * d);
        addView(progress, lp);
        text = new TextView(context);
        text.setTextColor(0xff999999);
        addView(text);
        setState(STATE_COMPLETE);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    public void setLoadingDoneHint(String hint) {
        loadingDoneHint = hint;
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                progress.setVisibility(VISIBLE);
                text.setText(loadingHint);
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE:
                progress.setVisibility(GONE);
                text.setText(noMoreHint);
                setVisibility(VISIBLE);
                break;
            default:
                text.setText(loadingDoneHint);
                setVisibility(GONE);
                break;
        }
    }
}
