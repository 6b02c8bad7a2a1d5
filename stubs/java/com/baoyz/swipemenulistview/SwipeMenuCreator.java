// Replacement for the SwipeMenuListView library: fills the menu of a row (by its view type).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
