/*
 * Callbacks a view sends when its window visibility changes or it attaches or detaches.
 */
package com.dravenix.lookface.ui.common.widget.layout;

public interface VisibilityListener {
    void onWindowVisibilityChanged(int visibility);

    void onAttached();

    void onDetached();
}
