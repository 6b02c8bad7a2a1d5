package com.dravenix.lookface.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays a list out at a fixed size, so its rows exist as views a test can read and tap.
 */
public final class Lists {

    private Lists() {
    }

    public static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list;
    }
}
