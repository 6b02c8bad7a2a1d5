package com.dravenix.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One choice of the definition cover. It is shown selected when its key is the current one.
 */
public class DefinitionItemView extends TextView {

    private String key;

    public DefinitionItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Marks this item (yellow text) when its key equals the current definition's key.
     */
    public void setCurrentItemKey(String currentKey) {
        boolean current = key != null && key.equals(currentKey);
        setSelected(current);
        setTextColor(current ? Color.parseColor("#FEC435") : Color.WHITE);
    }
}
