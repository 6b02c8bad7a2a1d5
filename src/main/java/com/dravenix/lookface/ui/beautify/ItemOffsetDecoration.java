/*
 * Gives each RecyclerView item half of itemSpace on both sides along the scroll axis, so two
 * neighbours together leave about one full itemSpace between them.
 */
package com.dravenix.lookface.ui.beautify;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    /**
     * Zero means horizontal and sets left and right; any other value sets top and bottom.
     */
    private int orientation;
    private int itemSpace;

    public ItemOffsetDecoration(int orientation) {
        this.orientation = orientation;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            // Integer division: an itemSpace of 15 gives 7 per side, so neighbours end up 14
            // apart. Until setItemSpace is called the space is 0.
            outRect.right = itemSpace / 2;
            outRect.left = itemSpace / 2;
        } else {
            outRect.bottom = itemSpace / 2;
            outRect.top = itemSpace / 2;
        }
    }
}
