/*
 * Shows a film story under a tab label, cut to four lines with a trailing ellipsis, plus an icon
 * that expands and collapses it. Child views are looked up after inflation, and text set before
 * the view is attached is stored and applied on attach. Each time new text is set,
 * TextViewStoryRunnable is posted to run 100 ms later. updateLineCount records the line count and
 * sends a handler message whose callback runs ellipsizeStory, which shortens the text when it runs
 * past four lines.
 */
package com.dravenix.lookface.ui.film.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.film.ThemeStyle;

public class TextViewStory extends LinearLayout implements View.OnClickListener {
    private static String LOG_TAG = "TextViewStory";
    private static boolean logEnabled = true;

    /**
     * Next state for onClick to apply; starts true because the first tap should show the full text
     * after ellipsizeStory has shortened it.
     */
    private boolean expanded = true;
    private View layoutStory;
    private TextView tabView;
    private TextView storyView;
    private ImageView moreIcon;
    private ThemeStyle themeStyle = ThemeStyle.THEME_STYLE_LIGHT;

    /**
     * 文本行数
     */
    private int lineCount;

    /**
     * 文本内容
     */
    private String storyText;

    /**
     * 是否添加到window
     */
    private boolean attached;

    /**
     * 数据已装载
     */
    private boolean storyBound = false;

    /**
     * Created with one of the callback classes below, each forwarding messages to handleMessage,
     * which runs ellipsizeStory.
     */
    Handler handler;

    public TextViewStory(Context context) {
        super(context);
        handler = new Handler(new TextViewStory.TextViewStoryMessageCallback1(this));
    }

    public TextViewStory(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(new TextViewStory.TextViewStoryMessageCallback2(this));
    }

    public TextViewStory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(new TextViewStory.TextViewStoryMessageCallback3(this));
    }

    public TextViewStory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        handler = new Handler(new TextViewStory.TextViewStoryMessageCallback4(this));
    }

    private boolean handleMessage(Message message) {
        ellipsizeStory();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so this view must be inflated from a layout
        // holding these ids before any setter touches them.
        bindViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        applyPendingStory();
    }

    private void bindViews() {
        layoutStory = findViewById(R.id.layout_story);
        tabView = (TextView) findViewById(R.id.tv_tab);
        storyView = (TextView) findViewById(R.id.tv_film_story);
        moreIcon = (ImageView) findViewById(R.id.iv_story_more);
        storyView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Applies the current state and then flips it: the first tap shows all lines with the icon
        // selected, the second limits the story to four lines with the icon cleared, and so on.
        setExpanded(expanded);
        expanded = !expanded;
    }

    private void setExpanded(boolean expanded) {
        moreIcon.setSelected(expanded);
        if (expanded) {
            storyView.setMaxLines(Integer.MAX_VALUE);
            storyView.setText(storyText);
        } else {
            // Only the line limit changes here; the full text stays in place, so the text is cut
            // at four lines without the ellipsis.
            storyView.setMaxLines(4);
        }
    }

    private void getStoryCount() {
        // Delayed so the line count is read after the new text has had time to be laid out.
        storyView.postDelayed(TextViewStoryRunnable.of(this), 100);
    }

    final void updateLineCount() {
        lineCount = storyView.getLineCount();
        if (logEnabled) {
            Log.i(LOG_TAG, "lineCount = " + lineCount);
        }
        // The message's what value is never inspected; any message leads to ellipsizeStory.
        handler.sendEmptyMessage(0);
    }

    private void ellipsizeStory() {
        // Four or fewer lines need no expand icon and no ellipsis.
        if (lineCount <= 4) {
            moreIcon.setVisibility(View.GONE);
            return;
        }
        moreIcon.setVisibility(View.VISIBLE);
        // The icon is shown before this check, so a missing layout leaves the icon visible and the
        // text unshortened.
        if (storyView == null || storyView.getLayout() == null) {
            return;
        }
        int lineEndIndex = storyView.getLayout().getLineEnd(3);
        if (logEnabled) {
            Log.i(LOG_TAG, "lineEndIndex = " + lineEndIndex + ", text.length = " + storyText.length() + ", text = " + storyText);
        }
        storyView.setMaxLines(4);
        // getLineEnd(3) is the end offset of the fourth line, and one more character is dropped to
        // make room for the ellipsis. Example: a fourth line ending at 120 yields the first 119
        // characters plus "...".
        String text = storyText.substring(0, lineEndIndex - 1) + "...";
        storyView.setText(text);
    }

    public void setStory(String story) {
        storyText = story;
        // Before attach the text is only stored; applyPendingStory shows it in onAttachedToWindow.
        if (!attached) {
            return;
        }
        storyBound = true;
        if (!TextUtils.isEmpty(storyText)) {
            layoutStory.setVisibility(View.VISIBLE);
        } else {
            layoutStory.setVisibility(View.GONE);
        }
        setStoryText(storyText);
    }

    private void applyPendingStory() {
        if (storyBound) {
            // Skips when setStory already ran while attached, so re-attaching does not reset the
            // text and restart the line check.
            return;
        }
        if (!TextUtils.isEmpty(storyText)) {
            layoutStory.setVisibility(View.VISIBLE);
        } else {
            layoutStory.setVisibility(View.GONE);
        }
        setStoryText(storyText);
    }

    public void setStoryText(String story) {
        if (TextUtils.isEmpty(story)) {
            // null and empty both become "", so storyText is never null after this.
            story = "";
        }
        storyText = story;
        storyView.setText(storyText);
        getStoryCount();
    }

    public void setThemeStyle(ThemeStyle themeStyle) {
        this.themeStyle = themeStyle;
        applyThemeStyle();
    }

    private void applyThemeStyle() {
        if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
            applyDarkStyle();
        }else {
            applyLightStyle();
        }
    }

    private void applyDarkStyle() {
        tabView.setTextColor(getResources().getColor(R.color.white));
        storyView.setTextColor(getResources().getColor(R.color.color_b0adac));
        moreIcon.setImageResource(R.drawable.selector_triangle_dark);
    }

    private void applyLightStyle() {
        tabView.setTextColor(getResources().getColor(R.color.color_39332f));
        storyView.setTextColor(getResources().getColor(R.color.color_39332f));
        moreIcon.setImageResource(R.drawable.selector_triangle_light);
    }

    /**
     * The four callback classes are identical; each constructor uses its own one to hand messages
     * back to this view.
     */
    static class TextViewStoryMessageCallback1 implements Handler.Callback {
        private TextViewStory textViewStory;

        TextViewStoryMessageCallback1(TextViewStory textViewStory) {
            this.textViewStory = textViewStory;
        }

        @Override
        public boolean handleMessage(Message msg) {
            return textViewStory.handleMessage(msg);
        }
    }

    static class TextViewStoryMessageCallback2 implements Handler.Callback {
        private TextViewStory textViewStory;

        TextViewStoryMessageCallback2(TextViewStory textViewStory) {
            this.textViewStory = textViewStory;
        }

        @Override
        public boolean handleMessage(Message msg) {
            return textViewStory.handleMessage(msg);
        }
    }

    static class TextViewStoryMessageCallback3 implements Handler.Callback {
        private TextViewStory textViewStory;

        TextViewStoryMessageCallback3(TextViewStory textViewStory) {
            this.textViewStory = textViewStory;
        }

        @Override
        public boolean handleMessage(Message msg) {
            return textViewStory.handleMessage(msg);
        }
    }

    static class TextViewStoryMessageCallback4 implements Handler.Callback {
        private TextViewStory textViewStory;

        TextViewStoryMessageCallback4(TextViewStory textViewStory) {
            this.textViewStory = textViewStory;
        }

        @Override
        public boolean handleMessage(Message msg) {
            return textViewStory.handleMessage(msg);
        }
    }
}
