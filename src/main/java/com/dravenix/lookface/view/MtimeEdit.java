package com.dravenix.lookface.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field. Limits on names and notes are counted in display width: a Chinese
 * (or any non-ASCII) character counts 2, an ASCII one 1.
 */
public class MtimeEdit extends AppCompatEditText {

    public MtimeEdit(Context context) {
        super(context);
    }

    public MtimeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtimeEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** "ab" counts 2, "中文" counts 4, null counts 0. */
    public int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
