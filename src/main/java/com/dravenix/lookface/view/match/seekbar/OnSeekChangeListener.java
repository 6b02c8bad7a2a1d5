package com.dravenix.lookface.view.match.seekbar;

/**
 * Told of the grade the user picks on a BeautifySeekBar.
 */
public interface OnSeekChangeListener {
    void onSeekChanged(int progress);
}
