// Replacement for the PagerBottomTabStrip library: the red badge of a tab: a dot, or a number (99+ past 99).
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RoundMessageView extends FrameLayout {

    private final View mOval;
    private final TextView mMessages;
    private int mMessageNumber;
    private boolean mHasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        mOval = new View(context);
        mOval.setBackground(round(Color.RED));
        addView(mOval, new LayoutParams((int) (8 * d), (int) (8 * d), Gravity.CENTER));
        mMessages = new TextView(context);
        mMessages.setTextColor(Color.WHITE);
        mMessages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mMessages.setGravity(Gravity.CENTER);
        mMessages.setMinWidth((int) (16 * d));
        mMessages.setPadding((int) (4 * d), 0, (int) (4 * d), 0);
        mMessages.setBackground(round(Color.RED));
        addView(mMessages, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * d), Gravity.CENTER));
        mOval.setVisibility(INVISIBLE);
        mMessages.setVisibility(INVISIBLE);
    }

    private static GradientDrawable round(int color) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setCornerRadius(1000);
        return g;
    }

    public void setMessageNumber(int number) {
        mMessageNumber = number;
        if (number > 0) {
            mOval.setVisibility(INVISIBLE);
            mMessages.setVisibility(VISIBLE);
            mMessages.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            mMessages.setVisibility(INVISIBLE);
            mOval.setVisibility(mHasMessage ? VISIBLE : INVISIBLE);
        }
    }

    public int getMessageNumber() {
        return mMessageNumber;
    }

    public void setHasMessage(boolean hasMessage) {
        mHasMessage = hasMessage;
        if (hasMessage) {
            mOval.setVisibility(mMessageNumber > 0 ? INVISIBLE : VISIBLE);
        } else {
            mOval.setVisibility(INVISIBLE);
        }
    }

    public boolean hasMessage() {
        return mHasMessage;
    }
}
