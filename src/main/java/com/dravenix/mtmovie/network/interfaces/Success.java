package com.dravenix.mtmovie.network.interfaces;

/** A download finished; gets the saved file's path. */
public interface Success {
    void Success(String path);
}
