package com.dravenix.mtmovie.network.interfaces;

/** Download progress: the fraction done, the bytes read and the total. */
public interface Progress {
    void progress(float percent, long current, long total);
}
