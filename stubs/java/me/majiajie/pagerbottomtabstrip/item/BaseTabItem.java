// Replacement for the PagerBottomTabStrip library: one tab of the bottom bar; subclasses draw it and show its checked and message states.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setChecked(boolean checked);

    /** Shows a number badge (0 hides it). */
    public abstract void setMessageNumber(int number);

    /** Shows a dot badge. */
    public abstract void setHasMessage(boolean hasMessage);

    public abstract String getTitle();
}
