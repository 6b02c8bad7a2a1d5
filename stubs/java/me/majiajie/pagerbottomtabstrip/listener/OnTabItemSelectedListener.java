// Replacement for the PagerBottomTabStrip library: told when a tab is selected, or tapped again while selected.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
