/*
 * Shows a clear icon in the end compound-drawable slot of this text field and re-checks it after
 * every text change and every focus change. A tap released over that icon empties the field. The
 * icon is loaded once in the constructor and reused each time. The other three compound-drawable
 * slots are passed back unchanged on every update.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dravenix.lookface.R;

/**
 * A text field with a clear button at its end, shown while it has focus and text; a tap on it
 * empties the field.
 */
public class EditTextDelete extends AppCompatEditText {

    private Drawable clearDrawable;

    public EditTextDelete(Context context) {
        this(context, null);
    }

    public EditTextDelete(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds are set here because setCompoundDrawables draws each drawable with the bounds it
        // already has, unlike the variant that applies intrinsic bounds.
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_edit_delete);
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once at construction so the icon starts hidden, since a new field has no focus.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] d = getCompoundDrawables();
        // The icon shows only when the field is focused and not empty. Focused with "" hides it,
        // and unfocused with "abc" hides it too.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a tap counts, and only while the icon is actually set in the end
        // slot.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone starts at the icon's left edge. With width 600, right padding 20 and an
            // icon 40 wide, start is 540, and any x of 540 or more clears the field.
            int start = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= start) {
                // Clearing the text fires onTextChanged, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
