// Replacement for the SwipeToLoadLayout library: called when a pull-to-refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
