// Replacement for the playerbase library: how the video is fitted into the player view.
package com.kk.taurus.playerbase.setting;

public enum AspectRatio {
    /** Whole video shown, letterboxed. */
    AspectRatio_FIT_PARENT,
    /** View filled, video cropped. */
    AspectRatio_FILL_PARENT,
    /** Stretched to the view. */
    AspectRatio_MATCH_PARENT,
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_ORIGIN
}
