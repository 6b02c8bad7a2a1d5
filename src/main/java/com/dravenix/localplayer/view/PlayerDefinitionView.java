/*
 * Keeps a list of definitions and the current one and rebuilds one text row per item whenever
 * either is set. The current row is matched by reference, not by id. A row click hides the overlay
 * and reports the item unless it is already current; a click on the background only hides it.
 */
package com.dravenix.localplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.localplayer.R;
import com.dravenix.localplayer.bean.DefinitionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Definition chooser overlay: one row per definition, the current one in red. A click on a row
 * reports it to the listener; a click outside the rows closes the overlay.
 */
public class PlayerDefinitionView extends FrameLayout {
    private LinearLayout listLayout;
    /**
     * Never null: setDatas swaps a null list for an empty one.
     */
    private List<DefinitionItem> items = new ArrayList<>();
    private DefinitionItem current;
    private DefinitionChangeListener listener;

    public PlayerDefinitionView(Context context) {
        this(context, null);
    }

    public PlayerDefinitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.player_overlay));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setGravity(Gravity.CENTER);
        addView(listLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setDatas(List<DefinitionItem> list) {
        // The list passed in is kept as it is, not copied, so later changes to it appear only
        // after the next refresh.
        items = list == null ? new ArrayList<DefinitionItem>() : list;
        refresh();
    }

    public void setCurrent(DefinitionItem item) {
        current = item;
        refresh();
    }

    public void setOnDefinitionChangeListener(DefinitionChangeListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        listLayout.removeAllViews();
        for (final DefinitionItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.title);
            row.setPadding(20, 20, 20, 20);
            // Identity comparison: an equal item from another list object is not highlighted, so
            // setCurrent needs the instance held in items.
            row.setTextColor(getResources().getColor(item == current ? R.color.player_red : R.color.player_sdk_white));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    // Picking the row that is already current only closes the overlay.
                    if (item != current && listener != null) {
                        // The view does not update current itself; the caller has to call
                        // setCurrent for the highlight to move.
                        listener.onDefinitionChanged(item);
                    }
                }
            });
            listLayout.addView(row);
        }
    }

    public interface DefinitionChangeListener {
        void onDefinitionChanged(DefinitionItem item);
    }
}
